/*
 * Connects the views of MineInfoFragment's layout to its fields and its click handler. The
 * constructor resolves ten fields and registers seven clickable views, four of which are also
 * fields. All seven forward to the single onViewClicked, which therefore has to tell them apart by
 * id. Each clickable view is also kept in a private field here, so unbind can remove its listener
 * after nulling the fragment's fields. unbind may run only once.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.CircleImageView;
import com.cymenia.edu.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class MineInfoFragment_ViewBinding implements Unbinder {
    private MineInfoFragment target;

    /**
     * Held only for unbind; each one remembers a view whose click listener must be detached.
     */
    private View toolbarRightLl1View;
    private View tvUserGenderView;
    private View tvSchoolNameView;
    private View tvClassNameView;
    private View mineInfoView;
    private View tvCancelView;
    private View tvSubmitView;

    @UiThread
    public MineInfoFragment_ViewBinding(MineInfoFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once with findRequiredView and
        // then cast with castView, which throws IllegalStateException if it is not an RTextView.
        // The same found view then receives the listener.
        view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
        target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
        toolbarRightLl1View = view;
        // Every listener is a DebouncingOnClickListener that calls target.onViewClicked with the
        // clicked view. A second rapid click arriving before ButterKnife resets its shared flag is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain fields are looked up and type-checked in one step; a missing id or a mismatched
        // class throws IllegalStateException while binding.
        target.mIvMineHeader = Utils.findRequiredViewAsType(source, R.id.m_iv_mine_header, "field 'mIvMineHeader'", CircleImageView.class);
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.m_et_user_name, "field 'mEtUserName'", REditText.class);
        view = Utils.findRequiredView(source, R.id.m_tv_user_gender, "field 'mTvUserGender' and method 'onViewClicked'");
        target.mTvUserGender = Utils.castView(view, R.id.m_tv_user_gender, "field 'mTvUserGender'", RTextView.class);
        tvUserGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtStudentCode = Utils.findRequiredViewAsType(source, R.id.m_et_student_code, "field 'mEtStudentCode'", REditText.class);
        view = Utils.findRequiredView(source, R.id.m_tv_school_name, "field 'mTvSchoolName' and method 'onViewClicked'");
        target.mTvSchoolName = Utils.castView(view, R.id.m_tv_school_name, "field 'mTvSchoolName'", RTextView.class);
        tvSchoolNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_class_name, "field 'mTvClassName' and method 'onViewClicked'");
        target.mTvClassName = Utils.castView(view, R.id.m_tv_class_name, "field 'mTvClassName'", RTextView.class);
        tvClassNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlEditBtnLayout = Utils.findRequiredViewAsType(source, R.id.m_ll_edit_btn_layout, "field 'mLlEditBtnLayout'", LinearLayout.class);
        target.mLlMineClassLayout = Utils.findRequiredViewAsType(source, R.id.m_ll_mine_class_layout, "field 'mLlMineClassLayout'", LinearLayout.class);
        // This layout is bound as an RLinearLayout while the two above are plain LinearLayout, so
        // the layout file must use matching classes.
        target.mLlMineNoLayout = Utils.findRequiredViewAsType(source, R.id.m_ll_mine_no_layout, "field 'mLlMineNoLayout'", RLinearLayout.class);
        // m_ll_mine_info, m_tv_cancel and m_tv_submit are click targets only, with no field on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.m_ll_mine_info, "method 'onViewClicked'");
        mineInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineInfoFragment target = this.target;
        // Throws on a second call, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarRightLl1 = null;
        target.mIvMineHeader = null;
        target.mEtUserName = null;
        target.mTvUserGender = null;
        target.mEtStudentCode = null;
        target.mTvSchoolName = null;
        target.mTvClassName = null;
        target.mLlEditBtnLayout = null;
        target.mLlMineClassLayout = null;
        target.mLlMineNoLayout = null;

        // Listeners are detached through the private references rather than the fragment's fields.
        // Those fields are already null by now, and three of the seven views never had one.
        toolbarRightLl1View.setOnClickListener(null);
        toolbarRightLl1View = null;
        tvUserGenderView.setOnClickListener(null);
        tvUserGenderView = null;
        tvSchoolNameView.setOnClickListener(null);
        tvSchoolNameView = null;
        tvClassNameView.setOnClickListener(null);
        tvClassNameView = null;
        mineInfoView.setOnClickListener(null);
        mineInfoView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
