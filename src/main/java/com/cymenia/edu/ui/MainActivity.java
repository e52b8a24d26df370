/*
 * Hosts the root MainFragment, asks for storage and phone-state permissions only below Android 11,
 * checks for an app update on each resume, and handles back presses. The update response is cached
 * in mUpdateData, so after one successful request later resumes skip the network. A sticky event
 * with code 20400 sets mStartMessageStatus. The next onResume then schedules a one-second timer
 * that opens MessageActivity. onStop cancels that timer, and the flag stays set, so a later resume
 * schedules it again.
 */
package com.cymenia.edu.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.upapk.UpgradeUtil;
import com.jaltanex.commonsdk.utils.AppUtils;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.UpdateVersionResponse;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.message.MessageActivity;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MainActivity extends MySupportActivity {

    /**
     * Filled in setupActivityComponent; requestUpLoadVersion relies on mRepositoryManager, mGson
     * and mRxErrorHandler being set.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;
    /**
     * Counts "go to settings" popups after a permanent denial, so that popup appears at most once
     * per activity instance.
     */
    int showNeverDialogCount = 0;
    private BasePopupView mPermissionPopup;
    private UpgradeUtil upgradeUtil = new UpgradeUtil(this);
    private Disposable disposeTimer;
    private boolean mStartMessageStatus;
    /**
     * Cached update info: when non-null, requestUpLoadVersion reuses it instead of calling the
     * server; onDestroy clears it.
     */
    private UpdateVersionResponse.UpdateData mUpdateData;

    /**
     * Time of the last root-level back press; starting at 0 makes the first press always show the
     * hint, because the current time minus 0 exceeds 2000.
     */
    private long exitTime = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //加载根 Fragment
        MainFragment mainFragment = findFragment(MainFragment.class);
        // When a MainFragment is already present, the root fragment is not loaded again, so two
        // copies are never stacked.
        if (mainFragment == null) {
            loadRootFragment(R.id.m_fl_container, MainFragment.newInstance());
        }
        requestExternalPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so both the pending message launch and the update check are
        // re-evaluated each time the activity returns to the foreground.
        isStartMessageActivity();
        requestUpLoadVersion();
    }

    /**
     * 请求读写权限
     */
    private void requestExternalPermissions() {
        //Android 11 及以上 不在此处申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        }
        // Keeps a reference to the activity so the anonymous callbacks below can pass it to the
        // popup and to the settings launcher.
        Activity contex = this;
        XXPermissions.with(this)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        //以防取消权限 关闭 智能更改权限的弹框
                        if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                            mPermissionPopup.dismiss();
                            mPermissionPopup = null;
                        }
                        if (never) {
                            // Only the first permanent denial shows the settings prompt; later
                            // permanent denials show nothing.
                            if (showNeverDialogCount == 0) {
                                showNeverDialogCount++;
                                mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(contex,
                                        "请跳转设置界面赋予存储权限,以保证App能正常运行。",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                XXPermissions.startPermissionActivity(contex, permissions);
                                            }
                                        });
                            }
                        } else {
                            // Confirming calls requestExternalPermissions again, so the user is
                            // asked repeatedly until they grant or permanently deny.
                            mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(contex,
                                    "请赋予存储权限以保证App能正常运行。",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            requestExternalPermissions();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 检测APP版本更新
     */
    private void requestUpLoadVersion() {
        if (mUpdateData != null) {
            showUpApk();
            return;
        }
        Observable<JsonObject> updateVersionResponseData = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                .requestVersionUpdate("2");
        RxUtils.applySchedulersNormal(this, "")
                .apply(updateVersionResponseData)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        UpdateVersionResponse updateVersionResponse = mGson.fromJson(jsonObject, UpdateVersionResponse.class);
                        Timber.e("打印  updateVersionResponse " + updateVersionResponse.getData());
                        // Only a success code stores the data; otherwise mUpdateData stays null
                        // and the next resume requests again.
                        if (updateVersionResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            mUpdateData = updateVersionResponse.getData();
                            showUpApk();
                        }
                    }
                });
    }

    private void showUpApk() {
        try {
            if (mUpdateData == null) {
                return;
            }
            // A non-numeric version code throws here and is caught below. Example: installed code
            // 5 with server "6" shows the dialog, while "5" shows nothing.
            int versionCode = Integer.parseInt(mUpdateData.getVersionCode());
            if (AppUtils.getAppVersionCode(this) < versionCode) {
                upgradeUtil.setUpApkParam(mUpdateData.getUpdateUrl(), mUpdateData.getVersion(),
                        mUpdateData.getContent(), mUpdateData.isForceUp());
                upgradeUtil.showUpApkDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否启动 消息页面
     */
    private void isStartMessageActivity() {
        // Any pending timer is cancelled first, so repeated resumes never queue more than one
        // launch.
        if (disposeTimer != null) {
            disposeTimer.dispose();
            disposeTimer = null;
        }
        if (mStartMessageStatus) {
            // Emits once after 1000 ms and is bound to DESTROY. The flag is cleared only when the
            // timer fires, so a timer cancelled in onStop leaves it set for the next resume.
            disposeTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindUntilEvent((IView) this, ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mStartMessageStatus = false;
                            AppManager.getAppManager().startActivity(MessageActivity.class);
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the timer here stops MessageActivity from opening while this activity is not
        // visible.
        if (disposeTimer != null) {
            disposeTimer.dispose();
            disposeTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open update dialog and releases the helper; mUpdateData is cleared as well.
        if (upgradeUtil != null) {
            upgradeUtil.dismissUpApkDialog();
            upgradeUtil = null;
        }
        mUpdateData = null;
    }

    /**
     * 在按返回键时 退出当前Fragment
     */
    @Override
    public void onBackPressedSupport() {
        // With more than one fragment on the back stack the top one is popped, and presses closer
        // together than the 400 ms guard are ignored.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (!CommonUtils.isFastDoubleClickTo400()) {
                pop();
            }
        } else {
            // Example: a press at 10000 ms with exitTime 0 shows the hint and stores 10000; a
            // second press at 11500 is 1500 ms later and exits; a press at 12500 shows the hint
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showMessage("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().appExit();
            }
        }
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        // Code 20400 marks that MessageActivity should open on the next resume, and removing the
        // sticky event stops it from being delivered again.
        if (event.getCode() == 20400) {
            mStartMessageStatus = true;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

}
