/*
 * Shows three ImageViews, each filled by a different image-loading route, and offers three buttons
 * that exercise fragment stack navigation. The ImageLoader injected in setupFragmentComponent
 * loads the two network images in initData, while the third image goes straight through GlideArms
 * from a file path. The binding class wires all three buttons to onViewClicked.
 */
package com.cymenia.edu.ui.student.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.utils.GlideImageFactory;

import java.io.File;

import timber.log.Timber;

public class TestFragment extends MySuportFragment {

    @BindView(R.id.m_image_test_01)
    ImageView mImageTest01;
    @BindView(R.id.m_image_test_02)
    ImageView mImageTest02;
    @BindView(R.id.m_image_test_03)
    ImageView mImageTest03;
    /**
     * Assigned in setupFragmentComponent and dereferenced in initData, so component setup must run
     * before data initialisation.
     */
    private ImageLoader mImageLoader;

    public static TestFragment newInstance() {
        return new TestFragment();
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mImageLoader = appComponent.imageLoader();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String imgUrl = "https://img.ivsky.com/img/tupian/slides/202002/28/daxiongmao-001.jpg";
        // Fixed file name at the root of external storage; unlike the second load, no placeholder
        // or error drawable is configured for the load that uses it.
        String localPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                   + File.separator+ "xxxx.jpeg";

        /**
         * 加载在线图片
         */
        CommonImageConfigImpl mCommonImageConfig = GlideImageFactory.createImageConfig(mImageTest01, imgUrl);

        // getMyActivity() supplies the context that the loader request is tied to.
        mImageLoader.loadImage(getMyActivity(), mCommonImageConfig);

        Timber.e("显示图片 "+"https://img.ivsky.com/img/tupian/slides/202002/24/hailang-013.jpg");

        // The same drawable serves as the placeholder while loading and as the error image.
        // Cross-fade and fit-center are both off, so the picture appears without animation and
        // without center-fit scaling.
        CommonImageConfigImpl commonImageConfig = CommonImageConfigImpl.builder().
                imageView(mImageTest02)
                .placeholder(R.drawable.iv_default_img_bg)
                .errorPic(R.drawable.iv_default_img_bg)
                .isCrossFade(false).isFitCenter(false)
                .url("https://img.ivsky.com/img/tupian/slides/202002/24/hailang-013.jpg").build();
        mImageLoader.loadImage(getMyActivity(), commonImageConfig);

        /**
         * 加载本地图片
         */
        GlideArms.with(getMyActivity()).load(new File(localPath)).into(mImageTest03);

    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Each branch first asks CommonUtils.isFastDoubleClick and does nothing when it reports a
     * repeat tap, so quick repeat taps do not trigger the navigation again.
     */
    @OnClick({R.id.m_tv_pop_and_start_test, R.id.m_tv_pop_test, R.id.m_tv_start_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_start_test:
                if (!CommonUtils.isFastDoubleClick()){
                    // Pushes a fresh TestFragment on top of this one, so each accepted tap stacks
                    // another instance.
                    start(newInstance());
                }
                break;
            case R.id.m_tv_pop_test:
                if (!CommonUtils.isFastDoubleClick()){
                    pop();
                }
                break;
            case R.id.m_tv_pop_and_start_test:
                if (!CommonUtils.isFastDoubleClick()){
                    // Pops back down to MainFragment; passing false keeps MainFragment itself on
                    // the stack.
                    popTo(MainFragment.class,false);
                }
                break;
        }
    }
}
