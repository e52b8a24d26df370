/*
 * Connects MineClassFragment's @BindView fields to the views of an inflated layout and disconnects
 * them again. The constructor resolves each id under the given root view and stores the result on
 * the fragment. unbind clears the same fields, so the fragment stops referencing a discarded view
 * tree. unbind may run at most once per instance.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.CircleImageView;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineClassFragment_ViewBinding implements Unbinder {
    private MineClassFragment target;

    @UiThread
    public MineClassFragment_ViewBinding(MineClassFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is absent from the layout
        // or its view is not of the listed class. The layout must therefore contain all nine views
        // with matching types.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
        target.mIvClassImg = Utils.findRequiredViewAsType(source, R.id.m_iv_class_img, "field 'mIvClassImg'", CircleImageView.class);
        target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.m_tv_class_name, "field 'mTvClassName'", TextView.class);
        target.mTvClassCode = Utils.findRequiredViewAsType(source, R.id.m_tv_class_code, "field 'mTvClassCode'", RTextView.class);
        target.mTvClassTeacher = Utils.findRequiredViewAsType(source, R.id.m_tv_class_teacher, "field 'mTvClassTeacher'", RTextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.m_tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mLlToolBar = Utils.findRequiredViewAsType(source, R.id.m_ll_tool_bar, "field 'mLlToolBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineClassFragment target = this.target;
        // A second call finds target already null and throws, instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.mFlStateLayout = null;
        target.mIvClassImg = null;
        target.mTvClassName = null;
        target.mTvClassCode = null;
        target.mTvClassTeacher = null;
        target.mToolBar = null;
        target.mLlToolBar = null;
    }
}
