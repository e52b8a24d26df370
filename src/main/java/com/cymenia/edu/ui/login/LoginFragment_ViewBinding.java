/*
 * Fills LoginFragment's view fields from the inflated root `source` and sends clicks on six views
 * to `target.onViewClicked`: the SMS code field, the request-code text, the login button, and the
 * QQ, WeChat and Weibo login views. Each click goes through a `DebouncingOnClickListener`. The
 * constructor must run before the fragment touches its fields. `unbind` undoes the work once: it
 * nulls the fragment's seven view fields and detaches all six listeners. A second `unbind` call
 * throws `IllegalStateException`.
 */
package com.cymenia.edu.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; `unbind` sets it to null, and that null is how a repeated `unbind`
   * is detected.
   */
  private LoginFragment target;

  /**
   * Each of these private View fields keeps one clickable view so `unbind` can remove its
   * listener. For the three third-party login views, which have no field on the fragment, this is
   * the only reference kept.
   */
  private View view2131296768;

  private View view2131296827;

  private View view2131296696;

  private View view2131296830;

  private View view2131296829;

  private View view2131296828;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout instead of leaving the field
    // null; the quoted text names the field or method in that error.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.m_et_phone_number, "field 'mEtPhoneNumber'", REditText.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast
    // separately for the field, and kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.m_et_sms_verify_code, "field 'mEtSmsVerifyCode' and method 'onViewClicked'");
    target.mEtSmsVerifyCode = Utils.castView(view, R.id.m_et_sms_verify_code, "field 'mEtSmsVerifyCode'", REditText.class);
    view2131296768 = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach `onViewClicked`.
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
    target.mTvLoginHint = Utils.findRequiredViewAsType(source, R.id.m_tv_login_hint, "field 'mTvLoginHint'", TextView.class);
    target.mCheckBoxProtocol = Utils.findRequiredViewAsType(source, R.id.m_check_box_protocol, "field 'mCheckBoxProtocol'", RCheckBox.class);
    target.mTvBoxProtocol = Utils.findRequiredViewAsType(source, R.id.m_tv_box_protocol, "field 'mTvBoxProtocol'", TextView.class);
    // Click only: the fragment has no field for this view, so nothing is cast or assigned to the
    // target.
    view = Utils.findRequiredView(source, R.id.m_tv_qq_login, "method 'onViewClicked'");
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_weichat_login, "method 'onViewClicked'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_weibo_login, "method 'onViewClicked'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Reading into a local and nulling `this.target` first means any later `unbind` fails here, so
    // fields and listeners are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNumber = null;
    target.mEtSmsVerifyCode = null;
    target.mTvRqSmsVerifyCode = null;
    target.mTvLogin = null;
    target.mTvLoginHint = null;
    target.mCheckBoxProtocol = null;
    target.mTvBoxProtocol = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, and each
    // stored view is then released.
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
