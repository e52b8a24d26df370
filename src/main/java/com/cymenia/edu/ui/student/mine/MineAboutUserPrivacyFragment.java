/*
 * The fragment version of the privacy policy screen. It inflates the protocol layout, which it
 * shares with the user agreement and account deletion fragments. initData then puts the privacy
 * policy string into the one bound TextView. No toolbar views are bound here; the title comes only
 * from getToolbarTitle.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;

/**
 * 隐私政策界面
 */
public class MineAboutUserPrivacyFragment extends MySuportFragment {

    public static MineAboutUserPrivacyFragment newInstance() {
        return new MineAboutUserPrivacyFragment();
    }

    @BindView(R.id.m_tv_about_protocol_info)
    TextView mTvAboutProtocolInfo;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_about_protocol,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mTvAboutProtocolInfo must already be bound when this runs, or the call fails with a
        // NullPointerException.
        mTvAboutProtocolInfo.setText(getString(R.string.app_mine_about_user_privacy_info));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public String getToolbarTitle() {
        return "隐私政策";
    }


}
