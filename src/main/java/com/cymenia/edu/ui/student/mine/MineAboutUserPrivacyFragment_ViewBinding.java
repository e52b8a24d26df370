/*
 * Binds the single TextView of MineAboutUserPrivacyFragment and clears it later. The constructor
 * throws if source lacks the view or if the view is not a TextView. unbind throws on a second
 * call, because target is then already null.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class MineAboutUserPrivacyFragment_ViewBinding implements Unbinder {
  private MineAboutUserPrivacyFragment target;

  public MineAboutUserPrivacyFragment_ViewBinding(MineAboutUserPrivacyFragment target,
      View source) {
    this.target = target;

    target.mTvAboutProtocolInfo = Utils.findRequiredViewAsType(source, R.id.m_tv_about_protocol_info, "field 'mTvAboutProtocolInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAboutUserPrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAboutProtocolInfo = null;
  }
}
