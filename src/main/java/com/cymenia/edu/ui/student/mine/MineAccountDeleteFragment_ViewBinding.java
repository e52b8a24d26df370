/*
 * Binds MineAccountDeleteFragment's single TextView and clears it later. The lookup throws if
 * source lacks the id or holds another view type. A second unbind throws, because target is then
 * already null.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class MineAccountDeleteFragment_ViewBinding implements Unbinder {
  private MineAccountDeleteFragment target;

  public MineAccountDeleteFragment_ViewBinding(MineAccountDeleteFragment target, View source) {
    this.target = target;

    target.mTvAboutProtocolInfo = Utils.findRequiredViewAsType(source, R.id.m_tv_about_protocol_info, "field 'mTvAboutProtocolInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAccountDeleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAboutProtocolInfo = null;
  }
}
