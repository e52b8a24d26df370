/*
 * Phone-number and SMS-code login screen that also handles third-party (QQ) sign-in. Text watchers
 * keep the login button enabled only for an 11-character phone and a 6-character code. A
 * successful login or openid check stores a token-only UserInfo, then requestUserInfo loads the
 * profile, stores it and opens the next screen. Each time the fragment becomes visible it first
 * shows the privacy-agreement dialog until the user accepts. A sticky event can leave an
 * expired-login code for onVisible to report, and a 60-second countdown blocks repeat SMS-code
 * requests.
 */
package com.cymenia.edu.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hacknife.loginsharepay.interfaces.OnLoginSharePayListener;
import com.hacknife.loginsharepay.model.Type;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.QQLoginResponse;
import com.cymenia.edu.bean.data.ThreeLoginData;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.ThreeLoginResponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.bean.response.UserInfoResponse;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.mine.MineAboutUserPrivacyActivity;
import com.cymenia.edu.ui.student.mine.MineAboutUserProtocolActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.IdCardCheckUtil;
import com.cymenia.edu.utils.MMKV_Utils;
import com.cymenia.edu.widget.MyTextWatcher;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Also receives the QQ login result through the OnLoginSharePayListener callbacks; only the login
 * callbacks have bodies, and the pay and share callbacks do nothing.
 */
public class LoginFragment extends MySuportFragment implements OnLoginSharePayListener {

    @BindView(R.id.m_et_phone_number)
    REditText mEtPhoneNumber;
    @BindView(R.id.m_et_sms_verify_code)
    REditText mEtSmsVerifyCode;
    @BindView(R.id.m_tv_rq_sms_verify_code)
    RTextView mTvRqSmsVerifyCode;
    @BindView(R.id.m_check_box_protocol)
    RCheckBox mCheckBoxProtocol;
    @BindView(R.id.m_tv_box_protocol)
    TextView mTvBoxProtocol;
    @BindView(R.id.m_tv_login)
    RTextView mTvLogin;
    @BindView(R.id.m_tv_login_hint)
    TextView mTvLoginHint;


    /**
     * Shared objects taken from the app component in setupFragmentComponent; every network call
     * below needs mRepositoryManager, mGson and mRxErrorHandler to be set first.
     */
    RxErrorHandler mRxErrorHandler;
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;


    /**
     * Disposed and cleared in onDestroyView; getRegistrationIdAndLogin goes straight to login
     * without assigning it.
     */
    private Disposable mRegistrationIdDisposeable;

    private boolean mRequestBoolean = false;

    /**
     * Mirrors of the two input fields, written by the text watchers and again by showBtnLoginState
     * on every check.
     */
    private String mPhoneNumberStr = "", mSmsVerifyCodeStr = "";

    /**
     * Holds the code delivered by the 20102 sticky event; 0 means nothing is pending, and
     * onVisible resets it to 0 after showing the expired-login hint for 401.
     */
    private int mEventDataCode;

    private BasePopupView mPermissionPopup;

    /**
     * Subscription of the running countdown, stored in onSubscribe so cancleDelayVerifyCode and
     * onDestroyView can stop it; null when no countdown is running.
     */
    Disposable mDelayVerifyCodeDispose;
    /**
     * Countdown length in seconds; the timer emits count_time + 1 values, so 60 shows 60 down to
     * 0.
     */
    int count_time = 60;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void setData(Object data) {

    }


    /**
     * Called before initData; the sign-in and SMS methods read these fields, so they must be
     * assigned here.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passes the scroll view id to the base class helper hideParentSoftKeyborad.
        hideParentSoftKeyborad(R.id.m_scroll_view);
        // Each keystroke in either field refreshes the cached string and re-runs
        // showBtnLoginState, so the login button tracks the input as it changes.
        mEtPhoneNumber.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneNumberStr = "" + s;
                showBtnLoginState();
            }
        });
        mEtSmsVerifyCode.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSmsVerifyCodeStr = "" + s;
                showBtnLoginState();
            }
        });

        // Any exception from the device-id lookup is printed and swallowed, so view setup still
        // finishes.
        try {
            GlobalDataParseHubUtil.getDeviceId(getMyActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示用户协议和隐私政策的对话框
     */
    BasePopupView mPrivacyProtocolDialog;

    /**
     * Builds the agreement text with two tappable links and shows it in a
     * non-dismissable-by-choice popup; accepting stores a flag so later calls return at once, and
     * declining leads to showPrivacyProtocolCancelDialog.
     */
    private void showPrivacyProtocolDialog() {
        //-------------判断是否已经点击过  用户协议和隐私政策
        boolean mUserProTocolState = MMKV_Utils.getInstance().decodeBoolean("sp_local_user_privacy_protocol_state_key");
        // Once the user has accepted, any dialog still on screen is closed and nothing new is
        // shown.
        if (mUserProTocolState) {
            dismissPrivacyProtocolDialog();
            return;
        }
        String s2 = getString(R.string.app_dialog_privacy_protocol_info);
        SpannableString spannableString = new SpannableString(s2);
        try {
            // Each span covers 6 characters, the length of a bracketed title such as 《用户协议》. If a
            // title is missing, indexOf gives -1, setSpan throws, and the catch leaves the rest
            // unstyled while the dialog still appears.
            int mIndexOfUserProtocol = s2.indexOf("《用户协议》");
            int mIndexOfPrivacyPolicy = s2.indexOf("《隐私政策》");

            // Tapping opens the user-agreement screen; updateDrawState paints the link blue
            // without an underline.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppManager.getAppManager().startActivity(MineAboutUserProtocolActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0491ff"));
                    ds.setUnderlineText(false);
                }
            }, mIndexOfUserProtocol, mIndexOfUserProtocol + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppManager.getAppManager().startActivity(MineAboutUserPrivacyActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0491ff"));
                    ds.setUnderlineText(false);
                }
            }, mIndexOfPrivacyPolicy, mIndexOfPrivacyPolicy + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Puts the same spanned text into the checkbox label below the form as well as into
            // the dialog.
            mTvBoxProtocol.setText(spannableString);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps in a TextView;
            // the transparent highlight stops a colored box flashing on tap.
            mTvBoxProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvBoxProtocol.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only this first dialog is kept in mPrivacyProtocolDialog, so
        // dismissPrivacyProtocolDialog can close it; the follow-up cancel dialog is not tracked.
        mPrivacyProtocolDialog = GlobalPopupUtil.showResponsePopupSelect(getMyActivity(), spannableString, "取消", "同意",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The stored flag is what showPrivacyProtocolDialog checks, so the
                        // agreement is asked for only until the first acceptance.
                        MMKV_Utils.getInstance().encode("sp_local_user_privacy_protocol_state_key", true);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        showPrivacyProtocolCancelDialog();
                    }
                }, false);

    }

    /**
     * Clears the field only when the dialog is currently showing; a hidden dialog keeps its
     * reference until it is shown and closed later.
     */
    private void dismissPrivacyProtocolDialog() {
        if (mPrivacyProtocolDialog != null && mPrivacyProtocolDialog.isShow()) {
            mPrivacyProtocolDialog.dismiss();
            mPrivacyProtocolDialog = null;
        }
    }

    /**
     * Second-chance prompt after a refusal: confirming reopens the agreement dialog, cancelling
     * exits the whole app through AppManager.
     */
    private void showPrivacyProtocolCancelDialog() {
        dismissPrivacyProtocolDialog();
        GlobalPopupUtil.showResponsePopupSelect(getMyActivity(), "请您先同意相关协议和隐私政策再继续使用,若您不同意隐私政策,很遗憾将无法为您提供服务。", "退出应用", "下一步"
                , new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Loops back to the agreement, so the user can only leave these two
                        // dialogs by accepting or exiting.
                        showPrivacyProtocolDialog();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        //退出应用
                        AppManager.getAppManager().appExit();
                    }
                }, false);
    }


    /**
     * Reads the fields directly rather than trusting the cached strings, so it is correct even
     * when called from onVisible before any typing.
     */
    private void showBtnLoginState() {
        mPhoneNumberStr = "" + mEtPhoneNumber.getText();
        mSmsVerifyCodeStr = "" + mEtSmsVerifyCode.getText();
        // Length check only: "12345678901" with "123456" enables the button, while a 10-digit
        // phone or a 5-digit code disables it. Real format checks happen on click.
        if (mPhoneNumberStr.length() == 11 && mSmsVerifyCodeStr.length() == 6) {
            mTvLogin.setEnabled(true);
        } else {
            mTvLogin.setEnabled(false);
        }
    }

    /**
     * Runs on each return to this fragment: refreshes the button state, reports a pending 401 from
     * the sticky event, then shows the agreement dialog again if it has not been accepted.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        showBtnLoginState();
        // The popup is shown once per stored code because the code is reset to 0 right after.
        if (mEventDataCode != 0 && mEventDataCode == 401) {
            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "登录过期，请您重新登录。");
            mEventDataCode = 0;
        }

        // Closes any earlier agreement dialog before the next call, which would otherwise open a
        // second one on top.
        dismissPrivacyProtocolDialog();
        //------------显示用户  协议  政策 dialog
        showPrivacyProtocolDialog();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    /**
     * Stops the countdown so its callbacks no longer update the SMS button after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancleDelayVerifyCode();//关闭计时器
        closeGetRegistrationIdDisposeable();//取消注册id获取
    }


    /**
     * The register id is bound here but has no case in the switch, so its click does nothing.
     */
    @OnClick({R.id.m_tv_login, R.id.m_tv_rq_sms_verify_code, R.id.m_tv_qq_login, R.id.m_tv_weichat_login,
            R.id.m_tv_weibo_login, R.id.m_tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_login: {
                // CommonUtils.isFastDoubleClick guards against repeated taps sending duplicate
                // login requests.
                if (!CommonUtils.isFastDoubleClick()) {
                    String mPhoneNumberStr = "" + mEtPhoneNumber.getText();
                    String mSmsVerifyCodeStr = "" + mEtSmsVerifyCode.getText();
                    // IdCardCheckUtil.checkMobile validates the phone format; on failure a toast
                    // is shown and no request is sent.
                    if (!IdCardCheckUtil.checkMobile(mPhoneNumberStr)) {
                        showMessage("请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(mSmsVerifyCodeStr) && mSmsVerifyCodeStr.length() == 6) {
                        showMessage("请输入正确的验证码");
                        return;
                    }
                    // Passes the locally re-read values, not the cached fields, into the login
                    // request.
                    getRegistrationIdAndLogin(mPhoneNumberStr, mSmsVerifyCodeStr);
                }
                break;
            }

            case R.id.m_tv_rq_sms_verify_code: {
                if (!CommonUtils.isFastDoubleClick()) {
                    String mPhoneNumberStr = "" + mEtPhoneNumber.getText();
                    // The SMS request needs only a valid phone; the code field is not checked.
                    if (!IdCardCheckUtil.checkMobile(mPhoneNumberStr)) {
                        showMessage("请输入正确的手机号");
                        return;
                    }
                    requestVerifyCode(mPhoneNumberStr);
                }
                break;
            }

            // These casts require the host activity to be LoginActivity, whose loginShare starts
            // the platform login; the result returns through onLoginSuccess, onLoginCancel or
            // onLoginError.
            case R.id.m_tv_qq_login:
                ((LoginActivity) getMyActivity()).loginShare.launchQQLogin();
                break;
            case R.id.m_tv_weichat_login:
                ((LoginActivity) getMyActivity()).loginShare.launchWechatLogin();
                break;
            case R.id.m_tv_weibo_login:
                ((LoginActivity) getMyActivity()).loginShare.launchWeiboLogin();
                break;
        }
    }


    /**
     * Forwards directly to login with the same arguments.
     */
    private void getRegistrationIdAndLogin(String mPhoneNumberStr, String mSmsVerifyCodeStr) {
        login(mPhoneNumberStr, mSmsVerifyCodeStr);
    }

    /**
     * Disposes and clears the subscription so a second call is a no-op.
     */
    private void closeGetRegistrationIdDisposeable() {
        if (mRegistrationIdDisposeable != null) {
            mRegistrationIdDisposeable.dispose();
            mRegistrationIdDisposeable = null;
        }
    }

    /**
     * Posts mobile and code to the user service. On a success code the response data is the token,
     * which is stored before the profile request runs; on any other code the server message is
     * shown both as a popup and as a toast.
     */
    private void login(String phone, String code) {
        // Raw Map because the service's login method is called with this untyped map.
        Map map = new HashMap();
        map.put("mobile", phone);
        map.put("code", code);
        Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).
                login(map);
        RxUtils.applySchedulersNormal(this, "正在获取")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            // Parse failures and null fields end in the catch below, which only
                            // prints the stack trace, so the user sees no message in that case.
                            GlobalResponseData gd = mGson.fromJson(jsonObject, GlobalResponseData.class);
                            if (gd.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // String concatenation turns the data field into text; a null data
                                // would become the text "null".
                                String token = gd.getData() + "";
                                UserInfo userInfo = new UserInfo();
                                userInfo.setToken(token);
                                // Stores a UserInfo that holds only the token; the profile request
                                // that follows takes no token argument, and requestUserInfo later
                                // overwrites this with the full profile.
                                GlobalDataParseHubUtil.putLoginData(getMyActivity(), userInfo);
                                requestUserInfo(token);
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), gd.getMessage());
                                showMessage(gd.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the profile for the just-obtained token, stores it and leaves the login screen. Shared
     * by phone login and by third-party login when the account already has a mobile number.
     */
    private void requestUserInfo(String token) {
        Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).
                requestUserInfo();
        RxUtils.applySchedulersNormal(this, "正在获取")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            UserInfoResponse ur = mGson.fromJson(jsonObject, UserInfoResponse.class);
                            // A non-success code only shows the server message; the token-only
                            // login data stored earlier stays in place.
                            if (ur.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                showMessage("登录成功!");
                                UserInfo userInfo = ur.getData();
                                // The token is copied onto the returned profile so the stored
                                // record keeps it.
                                userInfo.setToken(token);
                                GlobalDataParseHubUtil.putLoginData(getMyActivity(), userInfo);
                                // A profile with a non-empty full name goes to MainActivity;
                                // otherwise the user is sent to InitUserInfoActivity to complete
                                // it.
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.getFullName())) {
                                    AppManager.getAppManager().startActivity(MainActivity.class);
                                } else {
                                    AppManager.getAppManager().startActivity(InitUserInfoActivity.class);
                                }
                                // Finishes the hosting activity so back navigation does not return
                                // to login.
                                getMyActivity().finish();
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), ur.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Stops the countdown and clears the handle; safe to call when no timer is running because of
     * the null check.
     */
    private void cancleDelayVerifyCode() {
        if (mDelayVerifyCodeDispose != null) {
            mDelayVerifyCodeDispose.dispose();
            mDelayVerifyCodeDispose = null;
        }
    }

    /**
     * Requests an SMS code for the phone and, on success, locks the button for a 60-second
     * countdown. The button is disabled while the request is in flight and re-enabled on any
     * response or error.
     */
    private void requestVerifyCode(String phone) {
        try {
            // Enables the button and stops any earlier countdown before a new request, so two
            // timers never write to the button at once.
            mTvRqSmsVerifyCode.setEnabled(true);
            cancleDelayVerifyCode();
            Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).
                    requestVerifyCode(phone);
            // Disabled from here until onNext or onError, blocking a second request during the
            // call.
            mTvRqSmsVerifyCode.setEnabled(false);
            RxUtils.applySchedulersNormal(this, "正在获取")
                    .apply(observable)
                    .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                        // Re-enables the button after the error handler has processed the failure,
                        // so the user can retry.
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            mTvRqSmsVerifyCode.setEnabled(true);
                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {
                            try {
                                // Re-enabled for every response, so a non-success code leaves the
                                // button usable; a success code disables it again through the
                                // timer.
                                mTvRqSmsVerifyCode.setEnabled(true);
                                Timber.e("打印  json  " + mGson.toJson(jsonObject));
                                GlobalResponseData gd = mGson.fromJson(jsonObject, GlobalResponseData.class);
                                if (gd.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                    mRequestBoolean = true;
                                    showBtnLoginState();
                                    cancleDelayVerifyCode();
                                    // Emits 0, 1, 2... each second starting immediately;
                                    // take(count_time + 1) stops after 61 values and the map turns
                                    // them into 60, 59, ..., 0, so the label counts down and
                                    // onComplete restores it. Ticks run on the io scheduler and
                                    // are delivered on the main thread, where the view may be
                                    // changed.
                                    Observable.interval(0, 1, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .take(count_time + 1)//设置循环次数
                                            .map(l -> count_time - l)
                                            .doOnSubscribe(new Consumer<Disposable>() {
                                                // Disables the button as soon as the timer
                                                // subscribes, before the first tick.
                                                @Override
                                                public void accept(Disposable disposable) throws Exception {
                                                    mTvRqSmsVerifyCode.setEnabled(false);
                                                }
                                            })
                                            .subscribe(new Observer<Long>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    // Saved so cancleDelayVerifyCode can stop the timer
                                                    // early from onDestroyView or a new request.
                                                    mDelayVerifyCodeDispose = d;
                                                }

                                                @Override
                                                public void onNext(Long aLong) {
                                                    // Null checks keep the callback from touching the
                                                    // view after the field has been cleared.
                                                    if (mTvRqSmsVerifyCode != null) {
                                                        mTvRqSmsVerifyCode.setText(aLong + " 秒");
                                                        mTvRqSmsVerifyCode.setEnabled(false);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    cancleDelayVerifyCode();
                                                    if (mTvRqSmsVerifyCode != null) {
                                                        mTvRqSmsVerifyCode.setText(" 获取验证码");
                                                        mTvRqSmsVerifyCode.setEnabled(true);
                                                    }
                                                }

                                                // After the tick showing 0, the handle is cleared
                                                // and the button returns to its request label and
                                                // enabled state; onError does the same.
                                                @Override
                                                public void onComplete() {
                                                    cancleDelayVerifyCode();
                                                    if (mTvRqSmsVerifyCode != null) {
                                                        mTvRqSmsVerifyCode.setText(" 获取验证码");
                                                        mTvRqSmsVerifyCode.setEnabled(true);
                                                    }
                                                }
                                            });
                                } else {
                                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), gd.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks up a sticky event with code 20102, keeps its Integer payload for onVisible, and
     * removes it so the same event is not delivered again on the next registration.
     */
    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        // Only this code is handled; the cast assumes its payload is an Integer.
        if (event.getCode() == 20102) {
            mEventDataCode = (Integer) event.getData();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    /**
     * Sends the third-party openid and a platform string to the server. On success it stores the
     * returned token, then either opens the bind-info fragment with the profile data when the
     * account has no mobile number, or loads the full profile.
     */
    private void authUserLoginInfo(QQLoginResponse response, Type type) {
        String mOpenId = response.getOpenid();
        Map map = new HashMap();
        map.put("openid", mOpenId);
        ThreeLoginData data = new ThreeLoginData();
        // ThreeLoginData.disposePlatformStr turns the login Type into the platform value sent as
        // "platform".
        String platform = data.disposePlatformStr(type);
        map.put("platform", platform);
        Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).
                requestAuthLoginInfo(map);
        RxUtils.applySchedulersNormal(this, "正在获取")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            // As in login, parse errors fall into the catch and show nothing to
                            // the user.
                            ThreeLoginResponse tld = mGson.fromJson(jsonObject, ThreeLoginResponse.class);
                            if (tld.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                String token = tld.getData().getToken();
                                UserInfo userInfo = new UserInfo();
                                userInfo.setToken(token);
                                // Collects avatar URL, platform and openid from the QQ response
                                // for the bind-info screen.
                                ThreeLoginData data = new ThreeLoginData();
                                String mUserImgUrl = response.getFigureurl_qq();
                                Timber.e(" figureurl_img  " + mUserImgUrl);
                                data.setHeadimageurl(mUserImgUrl);
                                data.setPlatform(data.disposePlatformStr(type));
                                data.setOpenid(response.getOpenid());
                                GlobalDataParseHubUtil.putLoginData(getMyActivity(), userInfo);
                                // An empty mobile in the server response means the account still
                                // needs a phone bound, so the data goes to ThreeBindInfoFragment
                                // via a sticky event with code 30500 posted before the fragment
                                // starts.
                                if (TextUtils.isEmpty(tld.getData().getMobile())) {
                                    //去填资料
                                    GlobalStickyEvent<ThreeLoginData> gse = new GlobalStickyEvent<>(30500, data);
                                    EventBus.getDefault().postSticky(gse);
                                    // Starts the bind-info fragment; the 2 is the launch value
                                    // passed to start as shown.
                                    start(ThreeBindInfoFragment.newInstance(), 2);
                                } else {
                                    // Accounts that already have a mobile number go through the
                                    // same profile load as phone login.
                                    requestUserInfo(token);
                                }
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), tld.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Lets the error handler process the failure first, then logs it for
                    // debugging.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        Timber.e("" + t.getMessage());
                    }

                });
    }


    /**
     * Only Type.QQ results are parsed and sent to authUserLoginInfo; success callbacks for other
     * platforms are logged and otherwise ignored. A JSON parse failure shows a retry toast.
     */
    @Override
    public void onLoginSuccess(Type type, String info) {
        Timber.e("onLoginSuccess type : " + type + " info :" + info);
        try {
            if (type == Type.QQ) {
                QQLoginResponse response = mGson.fromJson(info, QQLoginResponse.class);
                authUserLoginInfo(response, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("登陆异常，请稍后重试！");
        }
    }

    /**
     * Cancellation is only logged; the log text reuses the success label.
     */
    @Override
    public void onLoginCancel(Type type) {
        Timber.e("onLoginSuccess type : " + type);
    }

    /**
     * Any platform error shows a generic retry popup and logs the error code.
     */
    @Override
    public void onLoginError(Type type, int errorCode) {
        GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "登陆失败，请稍后重试！");
        Timber.e("onLoginSuccess type : " + type + " errorCode :" + errorCode);
    }

    /**
     * The listener interface also requires the pay and share callbacks; they are left empty
     * because this screen only logs in.
     */
    @Override
    public void onPaySuccess(Type type) {

    }

    @Override
    public void onPayError(Type type, int errorCode) {

    }

    @Override
    public void onPayCancel(Type type) {

    }

    @Override
    public void onShareSuccess(Type type) {

    }

    @Override
    public void onShareError(Type type, int errorCode) {

    }

    @Override
    public void onShareCancel(Type type) {

    }
}
