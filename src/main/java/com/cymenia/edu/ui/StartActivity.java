/*
 * Launch screen that checks the server for a newer app version, asks for storage and phone-state
 * permissions, and then routes to login, user-info setup or the main screen. Each onResume calls
 * requestUpLoadVersion, which polls the version endpoint until an answer arrives. A success stores
 * mUpdateData and moves to requestExternalPermissions; a failure skips straight to
 * startMainActivty. Once permissions are granted, or on Android 11 and above, showUpApk compares
 * version codes and either shows the upgrade dialog or navigates on. mUpdateData,
 * mPermissionRequesting and the polling Disposable are the shared state that keeps repeated
 * resumes from redoing finished steps.
 */
package com.cymenia.edu.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.upapk.UpgradeUtil;
import com.jaltanex.commonsdk.utils.AppUtils;
import com.jaltanex.commonsdk.utils.CutoutScreenUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.UserLocalSetting;
import com.cymenia.edu.bean.response.UpdateVersionResponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.login.InitUserInfoActivity;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.MMKV_Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

public class StartActivity extends MySupportActivity {

    /**
     * Taken from the AppComponent in setupActivityComponent and used in onNext to turn the raw
     * JsonObject into an UpdateVersionResponse.
     */
    Gson mGson;

    ImageLoader mImageLoader;

    /**
     * Supplies a Retrofit service instance on every polling tick.
     */
    IRepositoryManager mRepositoryManager;

    RxErrorHandler mRxErrorHandler;

    /**
     * Created in the constructor with this activity. onDestroy dismisses its dialog and then sets
     * it to null.
     */
    private UpgradeUtil upgradeUtil;

    /**
     * The permission prompt currently on screen. onDenied dismisses a prompt that is still showing
     * before it creates a new one, so prompts never stack.
     */
    private BasePopupView mPermissionPopup;

    /**
     * Set in onSubscribe and cleared by stopRequestDispose. When it is non-null, a polling stream
     * is active.
     */
    private Disposable mRequestUpLoadVersionDispose;

    /**
     * Non-null only after a success response. From then on requestUpLoadVersion skips the network
     * and goes straight to the permission step.
     */
    private UpdateVersionResponse.UpdateData mUpdateData;

    /**
     * True while a permission request is in progress. Only the "go to settings" confirm resets it,
     * so the onResume after returning from settings asks again.
     */
    private boolean mPermissionRequesting;

    /**
     * Number of times the "open settings" prompt has been shown after a permanent denial. Only the
     * first permanent denial shows it.
     */
    int showNeverDialogCount = 0;

    /**
     * Counts failed version responses and errors. The threshold of 1 means the first failure
     * already navigates on.
     */
    int mErrorCount = 0;

    private Disposable disposeTimer;

    public StartActivity(){
        // Built here, before onCreate, so upgradeUtil is never null until onDestroy.
        upgradeUtil = new UpgradeUtil(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the intent only brought an existing task to the front, this screen is finished
        // rather than shown again. super.onCreate still runs afterwards.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        super.onCreate(savedInstanceState);
        CutoutScreenUtil.fullScreen(this);
    }

    /**
     * Pulls shared singletons from the DI component. Of these, only mGson and mRepositoryManager
     * are read in this class.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //初始化本地的消息通知设置
        UserLocalSetting userLocalSetting = MMKV_Utils.getInstance().decodeParcelable(
                "sp_local_setting_notification_key",UserLocalSetting.class);
        // A setting that is already stored is left untouched, so a user's choice survives later
        // launches.
        if(userLocalSetting == null){
            userLocalSetting = new UserLocalSetting();
            //默认开启消息通知
            userLocalSetting.setNotificationChecked(true);
            MMKV_Utils.getInstance().encodeParcelable("sp_local_setting_notification_key",userLocalSetting);
        }
    }

    /**
     * 申请存储权限，被拒绝时引导到设置页面重新赋予权限
     */
    private void requestExternalPermissions() {
        // On Android 11 and above, no permission request is made at all and the flow goes directly
        // to the version comparison.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11
            showUpApk();
            return;
        }
        StartActivity context = this;
        // Set before the request so that the resume fired when the system permission dialog closes
        // does not start a second request.
        mPermissionRequesting = true;
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // If only some of the permissions are granted, this callback does nothing.
                        if (all) {
                            showUpApk();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                            mPermissionPopup.dismiss();
                            mPermissionPopup = null;
                        }

                        // "never" marks a denial that the system dialog can no longer ask about,
                        // so the only route is the settings page.
                        if (never) {
                            // The first permanent denial offers the settings page. Any later one
                            // navigates on without asking.
                            if (showNeverDialogCount == 0) {
                                showNeverDialogCount++;
                                mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(context, "请跳转设置界面赋予存储权限,以保证App能正常运行。", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Cleared so that onResume, after the user comes back from
                                        // settings, runs requestExternalPermissions again.
                                        mPermissionRequesting = false;
                                        XXPermissions.startPermissionActivity(context, permissions);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        startMainActivty();
                                    }
                                });
                            } else {
                                startMainActivty();
                            }
                        } else {
                            // A plain denial offers to retry the request (a recursive call) or to
                            // continue without the permissions.
                            mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(context, "请赋予存储权限以保证App能正常运行。", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    requestExternalPermissions();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    startMainActivty();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected boolean isNetWorkChangereceiver() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system settings page. Once
        // mUpdateData is set, the network is skipped and the flow goes back to the permission
        // step unless a permission request is already under way.
        requestUpLoadVersion();
    }

    /**
     * Routes by stored login data. No data or an empty token opens login. A token with an empty
     * full name opens user-info setup. Otherwise the main screen opens. Each branch finishes this
     * activity, so Back does not return here.
     */
    private void startMainActivty() {
        UserInfo userInfo = GlobalDataParseHubUtil.getLoginData(this);
        Timber.e("打印 userInfo  " + userInfo);
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
            AppManager.getAppManager().startActivity(LoginActivity.class);
        } else {
            if (TextUtils.isEmpty(userInfo.getFullName())) {
                AppManager.getAppManager().startActivity(InitUserInfoActivity.class);
            } else {
                AppManager.getAppManager().startActivity(MainActivity.class);
            }
        }
        finish();
    }

    private void stopRequestDispose() {
        // Nulling the field after dispose makes repeated calls no-ops.
        if (mRequestUpLoadVersionDispose != null) {
            mRequestUpLoadVersionDispose.dispose();
            mRequestUpLoadVersionDispose = null;
        }
    }

    /**
     * 请求最新的版本号
     * 每5秒钟轮询请求一次
     */
    private void requestUpLoadVersion() {
        // Disposes any earlier stream so that at most one poll runs at a time, even though every
        // resume calls this method.
        stopRequestDispose();
        if (mUpdateData != null) {
            if (!mPermissionRequesting) {
                requestExternalPermissions();
            }
            return;
        }
        // The first request fires after 500 ms and then every 5000 ms, at 0.5 s, 5.5 s, 10.5 s and
        // so on, until a response or an error disposes the stream.
        Observable.interval(500, 5000, TimeUnit.MILLISECONDS).take(2400000L)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<JsonObject>>() {
                    @Override
                    public ObservableSource apply(Long aLong) throws Exception {
                        // Each tick is mapped to a fresh version request.
                        return mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                                .requestVersionUpdate("2");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRequestUpLoadVersionDispose = d;
                    }

                    @Override
                    public void onNext(JsonObject s) {
                        try {
                            Timber.e("onNext");
                            UpdateVersionResponse updateVersionResponse = mGson.fromJson(s, UpdateVersionResponse.class);
                            Timber.e("打印  updateVersionResponse " + updateVersionResponse.getData());
                            // Success: keep the data, stop polling, then continue to the
                            // permission step.
                            if (updateVersionResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                mUpdateData = updateVersionResponse.getData();
                                stopRequestDispose();
                                requestExternalPermissions();
                            } else {
                                // Any other code counts as a failure. With a threshold of 1, the
                                // first such response stops polling and navigates on.
                                mErrorCount++;
                                if (mErrorCount >= 1) {
                                    stopRequestDispose();
                                    startMainActivty();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network error has already terminated the stream. The error is counted,
                        // the handle is cleared and the user is routed on.
                        mErrorCount++;
                        if (mErrorCount >= 1) {
                            stopRequestDispose();
                            startMainActivty();
                        } else {
                            requestUpLoadVersion();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when the take limit runs out. It clears the handle and does
                        // not navigate.
                        Timber.e("onComplete");
                        stopRequestDispose();
                    }
                });
    }

    private void showUpApk() {
        try {
            if (mUpdateData == null) {
                // Without version data nothing happens and no navigation occurs.
                return;
            }
            // The server's versionCode string is parsed as an int and compared with the installed
            // code. For example, server "12" against installed 11 shows the dialog, while 12
            // against 12 opens the next screen. A parse error is caught below.
            int mCurentCode = Integer.parseInt(mUpdateData.getVersionCode());
            int appVersionCode = AppUtils.getAppVersionCode(this);
            if (appVersionCode < mCurentCode) {
                // URL, version name, change notes and the force flag must be set before
                // showUpApkDialog is called.
                upgradeUtil.setUpApkParam(mUpdateData.getUpdateUrl(), mUpdateData.getVersion(),
                        mUpdateData.getContent(), mUpdateData.isForceUp());
                upgradeUtil.showUpApkDialog();
            } else {
                startMainActivty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window goes away. Then the reference is
        // dropped and polling is stopped.
        if (upgradeUtil != null) {
            upgradeUtil.dismissUpApkDialog();
            upgradeUtil = null;
        }
        stopRequestDispose();
        super.onDestroy();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource for this screen.
        return R.layout.activity_start;
    }
}
