/*
 * Looks up each widget of the course-creation form in the inflated layout, stores it in the
 * matching field of T_CreateCourseFragment, and sends taps on eight of them to the fragment's
 * single onViewClicked method, which tells them apart by the view passed in. The constructor does
 * all the binding at once. unbind reverses it by nulling the thirteen fragment fields and
 * detaching the eight listeners. The binding holds the target and the tappable views as shared
 * state between those two calls, and unbind may run only once per binding.
 */
package com.cymenia.edu.ui.teacher.course;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.cymenia.edu.widget.EditTextWithScrollView;
import com.cymenia.edu.widget.MyRadioGroup;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class T_CreateCourseFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set in the constructor and cleared by unbind, which treats a null
     * value here as a second call.
     */
    private T_CreateCourseFragment target;

    /**
     * Tappable views are kept here, apart from the fragment's own fields, so unbind can still
     * reach them to remove their listeners after the fragment fields are nulled.
     */
    private View mTvTeacherSelectView;
    private View mTvCourseTimeView;
    private View mTvCourseLocationView;
    private View mFlAddPhotoView;
    private View mIvImgPhotoView;
    private View mFlShowPhotoView;
    private View mTvSubmitView;
    private View mTvCourseStatusView;

    public T_CreateCourseFragment_ViewBinding(T_CreateCourseFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is absent from the layout, and the description string
        // names the field and method in that error. castView then throws if the view is not an
        // RTextView, so a layout change that renames or retypes a widget fails here at bind time
        // rather than later.
        view = Utils.findRequiredView(source, R.id.m_tv_teacher_select, "field 'mTvTeacherSelect' and method 'onViewClicked'");
        target.mTvTeacherSelect = Utils.castView(view, R.id.m_tv_teacher_select, "field 'mTvTeacherSelect'", RTextView.class);
        mTvTeacherSelectView = view;
        // Each listener captures the fragment, so every tap reaches the same onViewClicked; the
        // debouncing base class drops a second tap that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain input field with no click handling, so it is fetched and cast in one step and not
        // tracked for unbind.
        target.mEtCourseName = Utils.findRequiredViewAsType(source, R.id.m_et_course_name, "field 'mEtCourseName'", REditText.class);
        view = Utils.findRequiredView(source, R.id.m_tv_course_time, "field 'mTvCourseTime' and method 'onViewClicked'");
        target.mTvCourseTime = Utils.castView(view, R.id.m_tv_course_time, "field 'mTvCourseTime'", RTextView.class);
        mTvCourseTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_course_location, "field 'mTvCourseLocation' and method 'onViewClicked'");
        target.mTvCourseLocation = Utils.castView(view, R.id.m_tv_course_location, "field 'mTvCourseLocation'", RTextView.class);
        mTvCourseLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_fl_add_photo, "field 'mFlAddPhoto' and method 'onViewClicked'");
        target.mFlAddPhoto = Utils.castView(view, R.id.m_fl_add_photo, "field 'mFlAddPhoto'", RFrameLayout.class);
        mFlAddPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_iv_img_photo, "field 'mIvImgPhoto' and method 'onViewClicked'");
        target.mIvImgPhoto = Utils.castView(view, R.id.m_iv_img_photo, "field 'mIvImgPhoto'", RImageView.class);
        mIvImgPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_fl_show_photo, "field 'mFlShowPhoto' and method 'onViewClicked'");
        // castView checks this view against plain FrameLayout, not RFrameLayout as for the
        // add-photo container above.
        target.mFlShowPhoto = Utils.castView(view, R.id.m_fl_show_photo, "field 'mFlShowPhoto'", FrameLayout.class);
        mFlShowPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.m_tv_submit, "field 'mTvSubmit'", RTextView.class);
        mTvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtCourseContent = Utils.findRequiredViewAsType(source, R.id.m_et_course_content, "field 'mEtCourseContent'", EditTextWithScrollView.class);
        view = Utils.findRequiredView(source, R.id.m_tv_course_status, "field 'mTvCourseStatus' and method 'onViewClicked'");
        target.mTvCourseStatus = Utils.castView(view, R.id.m_tv_course_status, "field 'mTvCourseStatus'", RTextView.class);
        mTvCourseStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // None of these last three views gets a listener here, so taps on them never reach
        // onViewClicked.
        target.mRadioGroupIsRun = Utils.findRequiredViewAsType(source, R.id.m_radio_group_is_run, "field 'mRadioGroupIsRun'", MyRadioGroup.class);
        target.mEtCourseGroupCount = Utils.findRequiredViewAsType(source, R.id.m_et_course_group_count, "field 'mEtCourseGroupCount'", REditText.class);
        target.mEtCourseGroupStudentCount = Utils.findRequiredViewAsType(source, R.id.m_et_course_group_student_count, "field 'mEtCourseGroupStudentCount'", REditText.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and clearing the field before any other step means a repeated call
        // hits the exception instead of nulling the fields twice.
        T_CreateCourseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment's widget fields are null, so fragment code that touches them
        // after unbind would throw NullPointerException.
        target.mTvTeacherSelect = null;
        target.mEtCourseName = null;
        target.mTvCourseTime = null;
        target.mTvCourseLocation = null;
        target.mFlAddPhoto = null;
        target.mIvImgPhoto = null;
        target.mFlShowPhoto = null;
        target.mTvSubmit = null;
        target.mEtCourseContent = null;
        target.mTvCourseStatus = null;
        target.mRadioGroupIsRun = null;
        target.mEtCourseGroupCount = null;
        target.mEtCourseGroupStudentCount = null;

        // Removing each listener drops the anonymous class that holds the fragment, so a view that
        // outlives the fragment does not keep it reachable; the view references are then cleared
        // as well.
        mTvTeacherSelectView.setOnClickListener(null);
        mTvTeacherSelectView = null;
        mTvCourseTimeView.setOnClickListener(null);
        mTvCourseTimeView = null;
        mTvCourseLocationView.setOnClickListener(null);
        mTvCourseLocationView = null;
        mFlAddPhotoView.setOnClickListener(null);
        mFlAddPhotoView = null;
        mIvImgPhotoView.setOnClickListener(null);
        mIvImgPhotoView = null;
        mFlShowPhotoView.setOnClickListener(null);
        mFlShowPhotoView = null;
        mTvSubmitView.setOnClickListener(null);
        mTvSubmitView = null;
        mTvCourseStatusView.setOnClickListener(null);
        mTvCourseStatusView = null;
    }
}
