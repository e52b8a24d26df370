/*
 * Reuses MineCourseFragment's setup and data loading with the fragment_mine_course layout and its
 * own title; when the list is empty, the retry action leads to the full course list.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.student.course.MineCourseFragment;

public class Mine_MineCourseFragment extends MineCourseFragment {

    public static Mine_MineCourseFragment newInstance() {
        Mine_MineCourseFragment fragment = new Mine_MineCourseFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        super.setupFragmentComponent(appComponent);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_course, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * A retry from empty data pushes Mine_AllCourseFragment onto the fragment stack, guarded
     * against rapid repeat taps.
     */
    @Override
    public void onRetryEmptyDataListener() {

        if (!CommonUtils.isFastDoubleClick()) {
            //课程跳转
            start(Mine_AllCourseFragment.newInstance());
        }
    }

    @Override
    public String getToolbarTitle() {
        return "我的AI课程";
    }

    @Override
    public void setData(Object data) {

    }
}
