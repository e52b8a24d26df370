/*
 * Looks up the bottom tab bar of T_HomeAppFragment by id when constructed and clears it on unbind.
 * A second unbind throws IllegalStateException because the target is already null.
 */
package com.cymenia.edu.ui.teacher.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class T_HomeAppFragment_ViewBinding implements Unbinder {
  private T_HomeAppFragment target;

  public T_HomeAppFragment_ViewBinding(T_HomeAppFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or holds another view type there.
    target.mNavigationTabView = Utils.findRequiredViewAsType(source, R.id.m_navigation_tab_view, "field 'mNavigationTabView'", PageNavigationView.class);
  }

  @Override
  public void unbind() {
    T_HomeAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationTabView = null;
  }
}
