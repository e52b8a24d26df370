/*
 * Lets a user link a third-party login to a phone number with an SMS code. The third-party data
 * arrives as sticky event 30500; if none has arrived by `initData`, the screen pops itself.
 * Tapping the request-code button validates the number and calls `requestVerifyCode`, which on a
 * success code runs a 60-second countdown on that button. Tapping login validates both inputs and
 * calls `bindUserInfo`, which saves the returned token and, if binding succeeded, calls
 * `requestUserInfo`. `requestUserInfo` saves the full profile, opens the main or
 * profile-completion screen, and finishes the host activity. Text watchers and `onVisible` keep
 * the login button enabled only while the inputs have the right lengths.
 */
package com.cymenia.edu.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.ThreeLoginData;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.ThreeLoginResponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.bean.response.UserInfoResponse;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.IdCardCheckUtil;
import com.cymenia.edu.widget.MyTextWatcher;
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

import timber.log.Timber;

public class ThreeBindInfoFragment extends MySuportFragment {
    @BindView(R.id.m_et_phone_number)
    REditText mEtPhoneNumber;
    @BindView(R.id.m_et_sms_verify_code)
    REditText mEtSmsVerifyCode;
    @BindView(R.id.m_tv_rq_sms_verify_code)
    RTextView mTvRqSmsVerifyCode;
    @BindView(R.id.m_tv_login)
    RTextView mTvLogin;

    /**
     * Copies of the two inputs, written by the text watchers and re-read from the views in
     * `showBtnLoginState`.
     */
    private String mPhoneNumberStr = "";
    private String mSmsVerifyCodeStr = "";

    private boolean mRequestBoolean = false;
    Disposable mDelayVerifyCodeDispose;
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    /**
     * Third-party account values (head image URL, openid, platform) sent with the bind request.
     * They are set only by sticky event 30500 in `receiveStickyEvent`.
     */
    private ThreeLoginData mThreeLoginData;

    /**
     * Countdown length in seconds. With 60, `take(count_time + 1)` lets 61 ticks through, so the
     * button shows 60 down to 0.
     */
    int count_time = 60;


    public static ThreeBindInfoFragment newInstance() {
        ThreeBindInfoFragment fragment = new ThreeBindInfoFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // `mGson`, `mRepositoryManager` and `mRxErrorHandler` are used by every request below, so
        // this must run before any click handler can fire.
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_three_bind_info, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //隐藏键盘
        hideParentSoftKeyborad(R.id.m_fl_container);
        // Every edit of either field re-evaluates whether the login button may be enabled.
        mEtPhoneNumber.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneNumberStr = s + "";
                showBtnLoginState();

            }
        });
        mEtSmsVerifyCode.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSmsVerifyCodeStr = s + "";
                showBtnLoginState();

            }
        });
        // `bindUserInfo` reads `mThreeLoginData` without a null check, so without it the screen
        // closes instead of waiting for input.
        if (null == mThreeLoginData)
            pop();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Recomputes the button state each time the fragment is shown again, since the fields may
        // have changed while it was hidden.
        showBtnLoginState();
    }

    /**
     * Only lengths are checked here; for example, an 11-character number with a 6-character code
     * enables login. Format is checked on click in `onViewClicked`.
     */
    private void showBtnLoginState() {
        mPhoneNumberStr = mEtPhoneNumber.getText() + "";
        mSmsVerifyCodeStr = mEtSmsVerifyCode.getText() + "";
        if (mPhoneNumberStr.length() != 11 || mSmsVerifyCodeStr.length() != 6) {
            mTvLogin.setEnabled(false);
        } else {
            mTvLogin.setEnabled(true);
        }
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * The SMS code field is also bound to this method but has no case below, so clicking it does
     * nothing here.
     */
    @OnClick({R.id.m_et_sms_verify_code, R.id.m_tv_rq_sms_verify_code, R.id.m_tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_rq_sms_verify_code:
                //请求验证码
                if (CommonUtils.isFastDoubleClick())
                    return;
                String phoneNumberStr = mEtPhoneNumber.getText() + "";
                // `checkMobile` decides if the number is valid; the length-11 rule in
                // `showBtnLoginState` only gates the login button.
                if (!IdCardCheckUtil.checkMobile(phoneNumberStr)) {
                    showMessage("请输入正确的手机号");
                    return;
                }
                requestVerifyCode(phoneNumberStr);
                break;
            case R.id.m_tv_login:
                //登录
                if (CommonUtils.isFastDoubleClick())
                    return;
                String mobile = mEtPhoneNumber.getText() + "";
                String code = mEtSmsVerifyCode.getText() + "";
                if (!IdCardCheckUtil.checkMobile(mobile)) {
                    showMessage("请输入正确的手机号");
                    return;
                }
                // Same 6-character rule as `showBtnLoginState`, checked again here before the bind
                // request is built.
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    showMessage("请输入正确的验证码");
                    return;
                }
                bindUserInfo(mobile, code);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes whatever countdown subscription is held in `mDelayVerifyCodeDispose`.
        cancleDelayVerifyCode();
    }

    /**
     * 取消获取验证码
     */
    private void cancleDelayVerifyCode() {
        // The null check and reset let this be called repeatedly, as `requestVerifyCode` and the
        // countdown callbacks do.
        if (null != mDelayVerifyCodeDispose) {
            mDelayVerifyCodeDispose.dispose();
            mDelayVerifyCodeDispose = null;
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String phoneNumber) {
        try {
            mTvRqSmsVerifyCode.setEnabled(true);
            cancleDelayVerifyCode();
            Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                    .requestVerifyCode(phoneNumber);
            // Disabled only after the service call is built, so an exception while building it
            // (caught below) leaves the button usable.
            mTvRqSmsVerifyCode.setEnabled(false);
            RxUtils
                    .applySchedulersNormal(this, "正在获取")
                    .apply(observable)
                    .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Re-enables the button so the user can ask for a code again after a
                            // failed request.
                            mTvRqSmsVerifyCode.setEnabled(true);
                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {
                            try {
                                // Enabled first; the countdown's `doOnSubscribe` and `onNext`
                                // disable it again only when the response carries the success
                                // code.
                                mTvRqSmsVerifyCode.setEnabled(true);
                                Timber.e("打印  json  " + mGson.toJson(jsonObject));
                                GlobalResponseData responseData =
                                        mGson.fromJson(jsonObject, GlobalResponseData.class);
                                // Only `GLOBAL_SUCCESS_CODE` starts the countdown; any other code
                                // shows the server message in a popup and leaves the button
                                // enabled.
                                if (responseData.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                    //请求成功
                                    mRequestBoolean = true;
                                    showBtnLoginState();
                                    //重置显示获取验证码
                                    cancleDelayVerifyCode();
                                    // `interval(0, 1s)` emits 0 at once and then one value per
                                    // second. The map turns tick n into 60 - n, so the button
                                    // reads 60, 59, …, 0. `take(61)` completes right after the 0.
                                    Observable.interval(0L, 1L, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .take(count_time + 1)
                                            .map(aLong -> count_time - aLong)
                                            .doOnSubscribe(new Consumer<Disposable>() {
                                                @Override
                                                public void accept(Disposable disposable) throws Exception {
                                                    mTvRqSmsVerifyCode.setEnabled(false);
                                                }
                                            })
                                            .subscribe(new Observer<Long>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                }

                                                @Override
                                                public void onNext(Long aLong) {
                                                    // `ThreeBindInfoFragment_ViewBinding.unbind` can
                                                    // null this field while ticks keep arriving, so each
                                                    // callback checks it before use.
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
                                    //请求失败
                                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), responseData.getMessage());
                                }
                            } catch (Exception e) {
                                // A response that fails to parse is only logged; the button was
                                // already re-enabled above.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方登录绑定手机号
     */
    private void bindUserInfo(String mobile, String code  ) {
        // Request body keys `mobile` and `code` come from the inputs; `headimageurl`, `openid` and
        // `platform` come from `mThreeLoginData`.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("mobile", mobile);
        requestParams.put("code", code);
        requestParams.put("headimageurl", mThreeLoginData.getHeadimageurl());
        requestParams.put("openid", mThreeLoginData.getOpenid());
        requestParams.put("platform", mThreeLoginData.getPlatform());
        Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                .bindThreeUserInfo(requestParams);
        RxUtils
                .applySchedulersNormal(this, "正在获取")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject o) {
                        try {
                        ThreeLoginResponse loginResponse = mGson.fromJson(o, ThreeLoginResponse.class);
                        //存入UserInfo中
                        String token = loginResponse.getData().getToken();
                        UserInfo userInfo = new UserInfo();
                        userInfo.setToken(token);
                        GlobalDataParseHubUtil.putLoginData(getMyActivity(), userInfo);
                        //检查是否登录成功
                        if (loginResponse.getData().isSuccess())
                            requestUserInfo(token);
                        else {
                            showMessage("未绑定成功,请稍后再试!");
                            pop();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    }
                });
    }

    /**
     * 获取用户个人信息
     */
    private void requestUserInfo(String token) {
        // The profile request takes no arguments; `token` is kept only to attach to the returned
        // `UserInfo` before saving.
        Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                .requestUserInfo();
        RxUtils
                .applySchedulersNormal(this, "正在获取")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                        UserInfoResponse userInfoResponse =
                                mGson.fromJson(jsonObject, UserInfoResponse.class);
                        if (userInfoResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            showMessage("登录成功!");
                            //保存用户信息
                            UserInfo userInfo = userInfoResponse.getData();
                            // The token is copied onto the profile so the saved login data keeps
                            // it.
                            userInfo.setToken(token);
                            //保存
                            GlobalDataParseHubUtil.putLoginData(getMyActivity(), userInfo);
                            //完善个人信息
                            if (null != userInfo && !TextUtils.isEmpty(userInfo.getFullName()))
                                AppManager.getAppManager().startActivity(MainActivity.class);
                            else
                                AppManager.getAppManager().startActivity(InitUserInfoActivity.class);
                            // Finishes the host activity after the next screen is started, so the
                            // login screens are left behind.
                            ThreeBindInfoFragment.this.getMyActivity().finish();
                        } else
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), userInfoResponse.getMessage());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    }
                });
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            // Only code 30500 is handled. Its data is cast to `ThreeLoginData`; a different type
            // throws `ClassCastException`, which is caught below and leaves `mThreeLoginData`
            // unchanged.
            switch (event.getCode()) {
                case 30500:
                    mThreeLoginData = (ThreeLoginData) event.getData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "手机号绑定";
    }
}
