// Stand-in for MVPArms (com.jess.arms): hooks BaseActivity calls while an activity is created.
package com.jess.arms.base.delegate;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;

public interface IActivity {

    /** Called first in onCreate with the application's component. */
    void setupActivityComponent(AppComponent appComponent);

    /** Registers the activity with EventBus between onCreate and onDestroy. */
    boolean useEventBus();

    /** Returns the layout to set as content view (0: none). */
    int initView(Bundle savedInstanceState);

    /** Called after the content view is set and the views are bound. */
    void initData(Bundle savedInstanceState);
}
