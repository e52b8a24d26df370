/*
 * Shows the account deletion explanation, which MineAboutFragment opens from its account-delete
 * row. It reuses the protocol layout and text view of the agreement and privacy fragments.
 * initData fills that view with the account deletion string resource, and no action beyond showing
 * the text is coded here.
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
 * 注销账号说明界面
 */
public class MineAccountDeleteFragment extends MySuportFragment{

    public static MineAccountDeleteFragment newInstance() {
        return new MineAccountDeleteFragment();
    }

    @BindView(R.id.m_tv_about_protocol_info)
    TextView mTvAboutProtocolInfo;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_about_protocol,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mTvAboutProtocolInfo must be bound before this runs, or setText throws a
        // NullPointerException.
        mTvAboutProtocolInfo.setText(getString(R.string.app_dialog_account_delete_info));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public String getToolbarTitle() {
        return "注销账号";
    }


}
