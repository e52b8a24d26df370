// Stand-in for MVPArms (com.jess.arms): the engine ImageLoader hands each load to.
package com.jess.arms.http.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {

    void loadImage(Context ctx, T config);
}
