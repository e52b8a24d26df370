/*
 * Fills MineAboutUserPrivacyActivity's three view fields and sends clicks on the back and title
 * views to onViewClicked. unbind clears those fields and listeners, and it can run only once.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class MineAboutUserPrivacyActivity_ViewBinding implements Unbinder {
  private MineAboutUserPrivacyActivity target;

  private View backLayoutView;

  private View titleView;

  /**
   * This constructor searches the window's decor view, so it only finds the views after the
   * activity's content view has been set.
   */
  public MineAboutUserPrivacyActivity_ViewBinding(MineAboutUserPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAboutUserPrivacyActivity_ViewBinding(final MineAboutUserPrivacyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvAboutProtocolInfo = Utils.findRequiredViewAsType(source, R.id.m_tv_about_protocol_info, "field 'mTvAboutProtocolInfo'", TextView.class);
    // The back view is looked up once: it is kept as a plain View for the listener and cast to
    // RTextView for the field. castView throws an IllegalStateException if the view has a
    // different type, and the description text appears in that message.
    view = Utils.findRequiredView(source, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout' and method 'onViewClicked'");
    target.mToolbarBackLayout = Utils.castView(view, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout'", RTextView.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern applies to the title view, which is cast to TextView.
    view = Utils.findRequiredView(source, R.id.m_toolbar_title, "field 'mToolbarTitle' and method 'onViewClicked'");
    target.mToolbarTitle = Utils.castView(view, R.id.m_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineAboutUserPrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared on the activity, and listeners are removed from the views held here, so
    // neither side keeps the other reachable.
    target.mTvAboutProtocolInfo = null;
    target.mToolbarBackLayout = null;
    target.mToolbarTitle = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
