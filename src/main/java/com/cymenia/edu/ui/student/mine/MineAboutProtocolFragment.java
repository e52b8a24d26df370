/*
 * Shows a fixed screen for the user agreement and privacy policy, supplying only an inflated
 * layout and a constant toolbar title.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;

/**
 * 描述: 用户协议 Fragment
 */
public class MineAboutProtocolFragment extends MySuportFragment {

    /**
     * Takes no arguments, so no Bundle is attached to the new instance.
     */
    public static MineAboutProtocolFragment newInstance() {
        return new MineAboutProtocolFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the inflated root without adding it to container, while container
        // still supplies its layout parameters.
        return inflater.inflate(R.layout.fragment_mine_about_protocol, container, false);
    }

    @Override
    public String getToolbarTitle() {
        return "用户协议与隐私政策";
    }

    /**
     * These overrides are empty: nothing is loaded, nothing is injected, and any object given to
     * setData is ignored.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void setData(Object data) {

    }
}
