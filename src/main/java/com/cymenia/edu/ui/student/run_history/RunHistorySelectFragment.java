/*
 * Menu screen with two kinds of fitness history. The run entry pushes RunHistoryFragment and the
 * other entry pushes RunOtherHistoryFragment, both through start. The generated binding wires
 * clicks to onViewClicked, and each branch skips navigation when CommonUtils.isFastDoubleClick
 * reports a rapid repeat, so a double tap does not stack two copies of a page.
 */
package com.cymenia.edu.ui.student.run_history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;

/**
 * @Describe 健身方式选择
 */
public class RunHistorySelectFragment extends MySuportFragment {


    public static RunHistorySelectFragment newInstance() {
        RunHistorySelectFragment fragment = new RunHistorySelectFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_run_history_select, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public String getToolbarTitle() {
        return "健身方式选择";
    }

    @OnClick({R.id.m_run_history_select_run, R.id.m_run_history_select_run_other})
    public void onViewClicked(View view) {
        // The view id picks the destination. Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.m_run_history_select_run:
                if (!CommonUtils.isFastDoubleClick()) {
                    start(RunHistoryFragment.newInstance());
                }
                break;
            case R.id.m_run_history_select_run_other:
                if (!CommonUtils.isFastDoubleClick()) {
                    start(RunOtherHistoryFragment.newInstance());
                }
                break;
        }
    }
}
