// Stand-in for MVPArms (com.jess.arms): hooks BaseFragment calls along the fragment life cycle.
package com.jess.arms.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;

public interface IFragment {

    /** Called in onCreate with the application's component. */
    void setupFragmentComponent(AppComponent appComponent);

    /** Registers the fragment with EventBus between onCreate and onDestroy. */
    boolean useEventBus();

    /** Builds the fragment's view. */
    View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Called once the view is created and bound. */
    void initData(Bundle savedInstanceState);

    /** Hands data to the fragment from outside. */
    void setData(Object data);
}
