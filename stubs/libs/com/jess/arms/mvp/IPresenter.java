// Stand-in for MVPArms (com.jess.arms): marker type of the presenter the base classes are parameterised with
// (no screen of the app has a presenter).
package com.jess.arms.mvp;

public interface IPresenter {
}
