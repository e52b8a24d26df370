/*
 * Reuses the teacher course-navigation fragment as a standalone "我的课程" screen. It inflates a
 * layout that includes a toolbar, makes the toolbar's back area visible after the parent's
 * initData has run, supplies the title, and ignores setData.
 */
package com.cymenia.edu.ui.teacher.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.teacher.home.T_Nav_CourseFragment;

/***讲师 我的课程***/
public class T_MineCourseFragment extends T_Nav_CourseFragment {
    public static T_MineCourseFragment newInstance() {
        T_MineCourseFragment fragment = new T_MineCourseFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        super.setupFragmentComponent(appComponent);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_layout_and_toolbar, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mToolbarBackLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public String getToolbarTitle() {
        return "我的课程";
    }

    /**
     * Left empty, so anything pushed through setData is dropped for this screen.
     */
    @Override
    public void setData(Object data) {

    }
}
