/*
 * The fragment version of the user agreement screen. It inflates the protocol layout, which it
 * shares with the privacy and account deletion fragments, and fills the one bound TextView with
 * the agreement string in initData. The toolbar title comes only from getToolbarTitle.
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
 * 用户协议界面
 */
public class MineAboutUserProtocolFragment extends MySuportFragment{

    public static MineAboutUserProtocolFragment newInstance() {
        return new MineAboutUserProtocolFragment();
    }

    @BindView(R.id.m_tv_about_protocol_info)
    TextView mTvAboutProtocolInfo;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_about_protocol,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binding must have set mTvAboutProtocolInfo before this line, or it throws a
        // NullPointerException.
        mTvAboutProtocolInfo.setText(getString(R.string.app_mine_about_user_protocol_info));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public String getToolbarTitle() {
        return "用户协议";
    }


}
