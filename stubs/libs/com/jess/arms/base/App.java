// Stand-in for MVPArms (com.jess.arms): the Application hands out the one AppComponent of the process.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

public interface App {

    AppComponent getAppComponent();
}
