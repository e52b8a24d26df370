/*
 * Teacher variant of the Nav_MineFragment tab that keeps the parent's data loading and views but
 * inflates a teacher layout. It hides the subject-course entry and the user code. The my-course
 * entry opens the teacher course page on MainFragment's stack.
 */
package com.cymenia.edu.ui.teacher.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.student.home.Nav_MineFragment;
import com.cymenia.edu.ui.teacher.course.T_MineCourseFragment;
import com.cymenia.edu.ui.teacher.exam.T_ExamManagerFragment;
import com.ruffian.library.widget.RLinearLayout;

public class T_Nav_MineFragment extends Nav_MineFragment {
    @BindView(R.id.m_ll_exam_manager)
    RLinearLayout mLlExamManager;

    public static T_Nav_MineFragment newInstance() {
        return new T_Nav_MineFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        super.setupFragmentComponent(appComponent);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent binding also runs against this layout, so the layout has to supply the views
        // that binding looks up.
        return inflater.inflate(R.layout.t_fragment_nav_mine, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // super runs first, so the inherited views are filled in before the subject-course row is
        // hidden.
        super.initData(savedInstanceState);
        mLlMineSubjectCourse.setVisibility(View.GONE);

        mLlExamManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void startExamManagerFragment() {
        MainFragment mainFragment = (MainFragment) ((MySupportActivity) getMyActivity()).findFragment(MainFragment.class);
        mainFragment.start(T_ExamManagerFragment.newInstance());
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Applied after super.onVisible each time the page is shown, so it wins over whatever the
        // parent does to this view; INVISIBLE keeps the view's space in the layout.
        mTvUserCode.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the parent's target page with the teacher course page; a null mainFragment opens
     * nothing.
     */
    @Override
    protected void startMineCourse(MainFragment mainFragment) {
        if (mainFragment != null) {
            mainFragment.start(T_MineCourseFragment.newInstance());
        }
    }
}
