/*
 * Supplies a toolbar title and a fixed page address through getToolbarTitle and getUrl, which are
 * hooks declared by BaseAgentWebFragment. initData only calls the base class, and the other
 * overrides are empty. The page itself therefore comes entirely from the base class's handling of
 * getUrl.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.app.base.BaseAgentWebFragment;

/**
 * 以网页形式展示用户协议与隐私政策
 */
public class MineAboutProtocolWebFragment extends BaseAgentWebFragment {

    public static MineAboutProtocolWebFragment newInstance() {
        return new MineAboutProtocolWebFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Keeping the super call lets BaseAgentWebFragment run its own setup.
        super.initData(savedInstanceState);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public String getToolbarTitle() {
        return "用户协议与隐私政策";
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10/agreement.html";
    }

}
