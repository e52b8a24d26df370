/*
 * Shows the privacy policy text inside the shared protocol layout, in an activity with its own
 * toolbar. initView returns the layout id for the base activity to use. The matching binding then
 * fills the three annotated fields. After that, initData sets the toolbar title and the body text,
 * so initData depends on binding having already run.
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
 * 隐私政策界面
 */
public class MineAboutUserPrivacyActivity extends MySupportActivity {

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
        // The title is written into the bound toolbar view here; getToolbarTitle returns the same
        // text for the base class.
        mToolbarTitle.setText("隐私政策");
        mTvAboutProtocolInfo.setText(getString(R.string.app_mine_about_user_privacy_info));
    }

    @Override
    public String getToolbarTitle() {
        return "隐私政策";
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


    /**
     * Both views are routed to this method, but only the back view has a case, and it finishes the
     * activity.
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
