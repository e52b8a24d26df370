/*
 * Fills ThreeBindInfoFragment's four view fields from the inflated root and sends clicks on the
 * SMS code field, the request-code button and the login button to `onViewClicked`, each through a
 * debounced listener. `unbind` nulls those fields and removes the three listeners. It can run only
 * once; a second call throws `IllegalStateException`.
 */
package com.cymenia.edu.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class ThreeBindInfoFragment_ViewBinding implements Unbinder {
  private ThreeBindInfoFragment target;

  /**
   * The three clickable views are kept here so `unbind` can detach their listeners after clearing
   * the fragment's fields.
   */
  private View view2131296827;

  private View view2131296768;

  private View view2131296696;

  public ThreeBindInfoFragment_ViewBinding(final ThreeBindInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.m_et_phone_number, "field 'mEtPhoneNumber'", REditText.class);
    // This view is a field and a click target at once, so it is looked up once, cast for the
    // field, and stored for listener removal.
    view = Utils.findRequiredView(source, R.id.m_et_sms_verify_code, "field 'mEtSmsVerifyCode' and method 'onViewClicked'");
    target.mEtSmsVerifyCode = Utils.castView(view, R.id.m_et_sms_verify_code, "field 'mEtSmsVerifyCode'", REditText.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_rq_sms_verify_code, "field 'mTvRqSmsVerifyCode' and method 'onViewClicked'");
    target.mTvRqSmsVerifyCode = Utils.castView(view, R.id.m_tv_rq_sms_verify_code, "field 'mTvRqSmsVerifyCode'", RTextView.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.m_tv_login, "field 'mTvLogin'", RTextView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThreeBindInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling `target` before clearing makes a repeated `unbind` fail at the check above rather
    // than run twice.
    this.target = null;

    target.mEtPhoneNumber = null;
    target.mEtSmsVerifyCode = null;
    target.mTvRqSmsVerifyCode = null;
    target.mTvLogin = null;

    // Detaching the listeners drops their captured reference to the fragment.
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
  }
}
