/*
 * Reuses AllCourseFragment's component setup and data loading under the mine section, and supplies
 * its own fragment_mine_course layout and toolbar title.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.student.course.AllCourseFragment;

public class Mine_AllCourseFragment extends AllCourseFragment {


    public static Mine_AllCourseFragment newInstance() {
        Mine_AllCourseFragment fragment = new Mine_AllCourseFragment();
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

    @Override
    public String getToolbarTitle() {
        return "全部课程";
    }

    /**
     * Left empty, so a retry from the empty-data state does nothing on this screen.
     */
    @Override
    public void onRetryEmptyDataListener() {

    }

    @Override
    public void setData(Object data) {

    }
}
