/*
 * Binds the two text views of the location screen into T_CreateCourseSelectLocationFragment and
 * sends taps on the map row, the minus and plus buttons and submit to its onViewClicked. Those
 * four views are held here so unbind can detach their listeners. unbind also nulls the two text
 * fields and throws if called a second time.
 */
package com.cymenia.edu.ui.teacher.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class T_CreateCourseSelectLocationFragment_ViewBinding implements Unbinder {
    private T_CreateCourseSelectLocationFragment target;

    private View mLlSelectToMapView;
    private View mTvSubtractScopeView;
    private View mTvAddScopeView;
    private View mTvSubmitView;

    public T_CreateCourseSelectLocationFragment_ViewBinding(T_CreateCourseSelectLocationFragment target, View source) {
        this.target = target;

        View view;
        target.mTvScopeText = Utils.findRequiredViewAsType(source, R.id.m_tv_scope_text, "field 'mTvScopeText'", TextView.class);
        target.mTvLocationName = Utils.findRequiredViewAsType(source, R.id.m_tv_location_name, "field 'mTvLocationName'", TextView.class);
        // These four views have no field in the fragment, so they are only looked up, never cast,
        // and the description names just the method for the error thrown when the ID is missing.
        view = Utils.findRequiredView(source, R.id.m_ll_select_to_map, "method 'onViewClicked'");
        mLlSelectToMapView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, which limits how fast the scope buttons can step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_subtract_scope, "method 'onViewClicked'");
        mTvSubtractScopeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_add_scope, "method 'onViewClicked'");
        mTvAddScopeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_submit, "method 'onViewClicked'");
        mTvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling the target first makes a second unbind throw before the fields below are
        // touched.
        T_CreateCourseSelectLocationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvScopeText = null;
        target.mTvLocationName = null;

        // Clearing the listeners releases the fragment they capture; the text fields above are
        // already nulled, so fragment code that uses them after this would fail.
        mLlSelectToMapView.setOnClickListener(null);
        mLlSelectToMapView = null;
        mTvSubtractScopeView.setOnClickListener(null);
        mTvSubtractScopeView = null;
        mTvAddScopeView.setOnClickListener(null);
        mTvAddScopeView = null;
        mTvSubmitView.setOnClickListener(null);
        mTvSubmitView = null;
    }
}
