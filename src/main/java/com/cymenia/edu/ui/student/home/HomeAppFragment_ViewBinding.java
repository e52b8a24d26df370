/*
 * Binds the bottom tab bar view of a HomeAppFragment to its field and clears that field on unbind,
 * which throws if called a second time.
 */
package com.cymenia.edu.ui.student.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class HomeAppFragment_ViewBinding implements Unbinder {
  private HomeAppFragment target;

  public HomeAppFragment_ViewBinding(HomeAppFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or the view is not a PageNavigationView.
    target.mNavigationTabView = Utils.findRequiredViewAsType(source, R.id.m_navigation_tab_view, "field 'mNavigationTabView'", PageNavigationView.class);
  }

  @Override
  public void unbind() {
    HomeAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationTabView = null;
  }
}
