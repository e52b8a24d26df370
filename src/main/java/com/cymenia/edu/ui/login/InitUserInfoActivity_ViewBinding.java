/*
 * Butter Knife binding for the user-info setup screen. It looks up the screen's views in the
 * window's decor view and assigns them to the activity's fields. The school selector, class
 * selector and submit button are also given click listeners that all call the activity's
 * onViewClicked with the clicked view. unbind reverses this: it clears the fields, removes those
 * three listeners and drops the target, and it may run only once.
 */
package com.cymenia.edu.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class InitUserInfoActivity_ViewBinding implements Unbinder {
    private InitUserInfoActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners even after the
     * activity's fields are nulled.
     */
    private View viewSelectUserSchool;
    private View viewSelectUserClass;
    private View viewSubmit;

    public InitUserInfoActivity_ViewBinding(InitUserInfoActivity target) {
        // Binds against the decor view, so the activity's content must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public InitUserInfoActivity_ViewBinding(InitUserInfoActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.m_toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRadioGroupGender = Utils.findRequiredViewAsType(source, R.id.m_radio_group_gender, "field 'mRadioGroupGender'", LinearLayout.class);
        target.mEtUserCode = Utils.findRequiredViewAsType(source, R.id.m_et_user_code, "field 'mEtUserCode'", REditText.class);
        // One local is reused for each clickable view: look it up, cast it into the field,
        // remember it, then attach the listener.
        View view;
        // findRequiredView throws if the ID is absent; the description names both the field and
        // the method for that error.
        view = Utils.findRequiredView(source, R.id.m_tv_select_user_school, "field 'mTvSelectUserSchool' and method 'onViewClicked'");
        // castView checks that the found view is an RTextView before assigning it.
        target.mTvSelectUserSchool = Utils.castView(view, R.id.m_tv_select_user_school, "field 'mTvSelectUserSchool'", RTextView.class);
        viewSelectUserSchool = view;
        // DebouncingOnClickListener drops further clicks until its re-enable posted on the main
        // thread runs, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three buttons share one handler, which must tell them apart by the view it
                // is given.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_select_user_class, "field 'mTvSelectUserClass' and method 'onViewClicked'");
        target.mTvSelectUserClass = Utils.castView(view, R.id.m_tv_select_user_class, "field 'mTvSelectUserClass'", RTextView.class);
        viewSelectUserClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.m_tv_submit, "field 'mTvSubmit'", RTextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.m_et_user_name, "field 'mEtUserName'", REditText.class);
        target.mTvMainCourseName = Utils.findRequiredViewAsType(source, R.id.m_tv_main_course_name, "field 'mTvMainCourseName'", RTextView.class);
        target.mTvMainCourseXuhao = Utils.findRequiredViewAsType(source, R.id.m_tv_main_course_xuhao, "field 'mTvMainCourseXuhao'", RTextView.class);
        target.mTvMainCourseBianhao = Utils.findRequiredViewAsType(source, R.id.m_tv_main_course_bianhao, "field 'mTvMainCourseBianhao'", RTextView.class);
        target.mTvMainCourseTeacher = Utils.findRequiredViewAsType(source, R.id.m_tv_main_course_teacher, "field 'mTvMainCourseTeacher'", RTextView.class);
        target.mTvTopHintInfo = Utils.findRequiredViewAsType(source, R.id.m_tv_top_hint_info, "field 'mTvTopHintInfo'", TextView.class);
        target.mRbtnGenderMan = Utils.findRequiredViewAsType(source, R.id.m_rbtn_gender_man, "field 'mRbtnGenderMan'", RTextView.class);
        target.mRbtnGenderGirl = Utils.findRequiredViewAsType(source, R.id.m_rbtn_gender_girl, "field 'mRbtnGenderGirl'", RTextView.class);
    }

    @Override
    public void unbind() {
        InitUserInfoActivity target = this.target;
        // Guards against a second unbind; the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mRadioGroupGender = null;
        target.mEtUserCode = null;
        target.mTvSelectUserSchool = null;
        target.mTvSelectUserClass = null;
        target.mTvSubmit = null;
        target.mEtUserName = null;
        target.mTvMainCourseName = null;
        target.mTvMainCourseXuhao = null;
        target.mTvMainCourseBianhao = null;
        target.mTvMainCourseTeacher = null;
        target.mTvTopHintInfo = null;
        target.mRbtnGenderMan = null;
        target.mRbtnGenderGirl = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners that capture it.
        viewSelectUserSchool.setOnClickListener(null);
        viewSelectUserSchool = null;
        viewSelectUserClass.setOnClickListener(null);
        viewSelectUserClass = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
