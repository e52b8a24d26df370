/*
 * Fills MineAboutUserProtocolActivity's text, back and title fields and sends clicks on the last
 * two to onViewClicked. unbind clears the fields and listeners, and a second call throws.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class MineAboutUserProtocolActivity_ViewBinding implements Unbinder {
  private MineAboutUserProtocolActivity target;

  private View backLayoutView;

  private View titleView;

  /**
   * This constructor searches the window's decor view, so it works only after the activity's
   * content view has been set.
   */
  public MineAboutUserProtocolActivity_ViewBinding(MineAboutUserProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAboutUserProtocolActivity_ViewBinding(final MineAboutUserProtocolActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvAboutProtocolInfo = Utils.findRequiredViewAsType(source, R.id.m_tv_about_protocol_info, "field 'mTvAboutProtocolInfo'", TextView.class);
    // The back view is fetched once as a View, so it can get a listener, and cast to RTextView for
    // the field. If the types do not match, castView throws an IllegalStateException whose message
    // includes the description text.
    view = Utils.findRequiredView(source, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout' and method 'onViewClicked'");
    target.mToolbarBackLayout = Utils.castView(view, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout'", RTextView.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title view follows the same lookup, cast and listener steps, with TextView as the type.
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
    MineAboutUserProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the views' listeners removes references both ways, so the
    // activity and its views do not keep each other reachable.
    target.mTvAboutProtocolInfo = null;
    target.mToolbarBackLayout = null;
    target.mToolbarTitle = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
