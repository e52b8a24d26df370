/*
 * Binds MineAboutUserProtocolFragment's single TextView and clears it later. The lookup throws if
 * source lacks the id or the view is not a TextView. Calling unbind twice throws, because target
 * is then already null.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class MineAboutUserProtocolFragment_ViewBinding implements Unbinder {
  private MineAboutUserProtocolFragment target;

  public MineAboutUserProtocolFragment_ViewBinding(MineAboutUserProtocolFragment target,
      View source) {
    this.target = target;

    target.mTvAboutProtocolInfo = Utils.findRequiredViewAsType(source, R.id.m_tv_about_protocol_info, "field 'mTvAboutProtocolInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAboutUserProtocolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAboutProtocolInfo = null;
  }
}
