/*
 * Shows the user agreement text inside the shared protocol layout, in an activity with its own
 * toolbar. initView returns the layout id for the base activity. The matching binding fills the
 * three annotated fields. initData, which must run after binding, then writes the title and the
 * agreement string.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

/**
 * 用户协议界面
 */
public class MineAboutUserProtocolActivity extends MySupportActivity {

    @BindView(R.id.m_tv_about_protocol_info)
    TextView mTvAboutProtocolInfo;
    @BindView(R.id.m_toolbar_back_layout)
    RTextView mToolbarBackLayout;
    @BindView(R.id.m_toolbar_title)
    TextView mToolbarTitle;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.fragment_mine_about_protocol;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title is set directly on the bound view and matches what getToolbarTitle returns.
        mToolbarTitle.setText("用户协议");
        mTvAboutProtocolInfo.setText(getString(R.string.app_mine_about_user_protocol_info));
    }

    @Override
    public String getToolbarTitle() {
        return "用户协议";
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


    /**
     * The title view is also routed here but has no case, so only a tap on the back view finishes
     * the activity.
     */
    @OnClick({R.id.m_toolbar_back_layout, R.id.m_toolbar_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_toolbar_back_layout:
                finish();
                break;
        }
    }
}
