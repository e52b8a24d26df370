/*
 * Binds the list, the refresh layout, the state layout, the toolbar title and the two right-hand
 * buttons of T_MineClassFragment. This happens after MineClassFragment_ViewBinding has bound the
 * parent's views. unbind undoes all of it before the parent's unbind runs. Both buttons send
 * debounced clicks to the fragment's onViewClicked.
 */
package com.cymenia.edu.ui.teacher.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.student.mine.MineClassFragment_ViewBinding;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class T_MineClassFragment_ViewBinding extends MineClassFragment_ViewBinding {
  /**
   * Set to null by unbind; a later unbind sees null and throws.
   */
  private T_MineClassFragment target;

  /**
   * The raw button views are kept only so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View mToolbarRightLl1View;

  private View mToolbarRightLl2View;

  public T_MineClassFragment_ViewBinding(T_MineClassFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view is not of the given class; the
    // quoted text names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.m_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // One view fills the fragment field and also takes the click listener.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    mToolbarRightLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll2, "field 'mToolbarRightLl2' and method 'onViewClicked'");
    target.mToolbarRightLl2 = Utils.castView(view, R.id.m_toolbar_right_ll2, "field 'mToolbarRightLl2'", RTextView.class);
    mToolbarRightLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T_MineClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
    target.mToolbarTitle = null;
    target.mToolbarRightLl1 = null;
    target.mToolbarRightLl2 = null;

    // Listeners are removed through the saved views, because the fragment's fields were just
    // cleared.
    mToolbarRightLl1View.setOnClickListener(null);
    mToolbarRightLl1View = null;
    mToolbarRightLl2View.setOnClickListener(null);
    mToolbarRightLl2View = null;

    // The parent's fields are cleared last, the reverse of the constructor order.
    super.unbind();
  }
}
