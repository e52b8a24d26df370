/*
 * Base activity that gives every subclass shared behaviour: a translucent light status bar, a
 * loading popup, toast messages, EventBus hooks, screen sizing by design width, and keyboard
 * hiding on touch. The main flow is network watching. onCreate and onRestart register a
 * connectivity receiver that calls onChangeListener. That method stores the state, waits one
 * second before showing a no-network dialog, and cancels or hides the dialog when the network
 * comes back. onStop unregisters the receiver and hides the loading popup, and onDestroy disposes
 * pending subscriptions. Subclasses customise through protected hooks such as
 * isNetWorkChangereceiver, receiveEvent and receiveStickyEvent.
 */
package com.jaltanex.commonsdk.app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.jaltanex.commonsdk.R;
import com.jaltanex.commonsdk.app.NetWorkChangedReceiver;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.hjq.toast.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.weikaiyun.fragmentation.SupportHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

import timber.log.Timber;

public abstract class MyBaseActivity<P extends IPresenter> extends BaseActivity<P> implements IView, NetWorkChangedReceiver.NetChangeListener, CustomAdapt {
    //网络监听广播
    private NetWorkChangedReceiver netWorkChangedReceiver;
    /**
     * Last state passed to onChangeListener and read by isNetConnect; it starts at 0, which
     * isNetConnect treats as connected until a broadcast says otherwise.
     */
    private int netType;
    /**
     * Static, so it holds only the activity that most recently ran onCreate or onRestart.
     */
    public static NetWorkChangedReceiver.NetChangeListener listener;
    private LoadingPopupView mLoadingPopup;//加载对话框实例
    //弹窗轮询
    private Disposable mWypDialogDisposable;
    /**
     * Pending one-second timer before the no-network dialog; while it is non-null, a dialog is
     * already scheduled and further disconnect reports do not schedule another.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerNetWorkChangedReceiver();
        //设置状态来背景
        setTranslucentStatusBar(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop unregistered the receiver, so it is built and registered again here.
        registerNetWorkChangedReceiver();
    }

    /**
     * Registers only when isNetWorkChangereceiver returns true and the API level is at least 24;
     * below that the listener is still set, but no receiver is registered.
     */
    private void registerNetWorkChangedReceiver() {
        // Must run before the receiver is constructed, because the receiver's constructor copies
        // this static field and so binds to this activity.
        listener = this;
        if (isNetWorkChangereceiver() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // onStop nulls the field, so after a restart a fresh receiver is created and picks up
            // the current listener.
            if (netWorkChangedReceiver == null) {
                netWorkChangedReceiver = new NetWorkChangedReceiver();
            }
            registerReceiver(netWorkChangedReceiver, intentFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 是否要监听网络变化
     * @return
     */
    protected boolean isNetWorkChangereceiver() {
        // A subclass returning false here skips both registration and the unregistration in
        // onStop.
        return true;
    }

    @Override
    public void showLoading(String msg) {
        // An empty or null message falls back to the default text. If the popup is already
        // showing, only its title changes, so repeated calls never stack popups. Back press and
        // outside touches cannot close the popup; any exception is printed and swallowed.
        try {
            if (TextUtils.isEmpty(msg)) {
                msg = getResources().getString(R.string.default_loding_text);
            }
            if (mLoadingPopup != null && mLoadingPopup.isShow()) {
                mLoadingPopup.setTitle(msg);
            } else {
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDarkTheme(false)
                        .hasShadowBg(false)
                        .asLoading(msg)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes both subscriptions before super, so a pending timer cannot show the network
        // dialog on a finished activity.
        disposeTask();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        try {
            // The popup is dismissed only if it is showing, but the reference is always dropped,
            // so the next showLoading builds a new one.
            if (mLoadingPopup != null) {
                if (mLoadingPopup.isShow())
                    mLoadingPopup.dismiss();
                mLoadingPopup = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onStop() {
        // Hides the loading popup whenever the activity leaves the screen.
        hideLoading();
        try {
            if (isNetWorkChangereceiver()) {
                if (netWorkChangedReceiver != null) {
                    this.unregisterReceiver(netWorkChangedReceiver);
                    // Nulling the field makes onRestart build and register a new receiver rather
                    // than reuse this one.
                    netWorkChangedReceiver = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public float getSizeInDp() {
        // Works together with isBaseOnWidth returning true: screens are scaled against the design
        // width from the global AutoSizeConfig.
        return AutoSizeConfig.getInstance().getDesignWidthInDp();
    }

    @Override
    public void onChangeListener(int netWorkState) {
        this.netType = netWorkState;
        // For example, a state of 2 is neither 0 nor 1, so it counts as disconnected. If no timer
        // is pending and no dialog is visible, a one-shot timer is started on the main thread, and
        // its completion shows the dialog about one second later.
        if (!isNetConnect()) {
            if (disposable != null) {
                return;
            }
            // A dialog that is already on screen also blocks a new timer, so repeated disconnect
            // reports show only one dialog.
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                return;
            }
            //网络状态
            disposable = Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .take(1000)
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onComplete() {
                            showNetDialog();
                            // Clearing the field lets a later disconnect schedule again once the
                            // dialog has gone.
                            disposable = null;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {

                        }
                    });
        } else {
            // A connected state cancels any pending timer, so a short drop under one second never
            // shows the dialog; a dialog already shown is closed.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            hideNetDialog();
        }
        Timber.d("netType:" + netWorkState);
    }

    public boolean isNetConnect() {
        // Only the state values 1 and 0 count as connected; any other value from NetUtil counts as
        // disconnected.
        if (netType == 1) {
            return true;
        } else if (netType == 0) {
            return true;
        } else {
            return false;
        }
    }

    //网络提示框
    private AlertDialog netAlertDialog;

    private void hideNetDialog() {
        if (netAlertDialog != null) {
            netAlertDialog.dismiss();
        }
        // Always drops the reference, so the next showNetDialog builds a fresh dialog.
        netAlertDialog = null;
    }

    private void showNetDialog() {
        // The dialog is built once and then reused until hideNetDialog clears it.
        if (netAlertDialog == null) {
            netAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.network_status_none_title))
                    .setMessage(getResources().getString(R.string.network_status_none_message))
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The positive button opens the system Wi-Fi settings; both buttons
                            // also close the dialog, which is the standard AlertDialog behaviour.
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }).create();
        }
        netAlertDialog.show();
    }

    public View getShowSnackbarView() {
        return null;
    }

    @Override
    public void showMessage(String message, View view) {
        try {
            // The view argument is not used; every showMessage variant goes through ToastUtils,
            // and exceptions are printed instead of thrown.
            ToastUtils.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message, View view, int gravity) {
        try {
            // Gravity is set with zero x and y offsets just before the toast is shown.
            ToastUtils.setGravity(gravity, 0, 0);
            ToastUtils.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message, int gravity) {
        try {
            ToastUtils.setGravity(gravity, 0, 0);
            ToastUtils.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            ToastUtils.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订阅
     */
    private void disposeTask() {
        // Clearing the field makes a second call do nothing.
        if (mWypDialogDisposable != null) {
            mWypDialogDisposable.dispose();
            mWypDialogDisposable = null;
        }
    }

    protected void setTranslucentStatusBar(boolean on) {
        // The status bar is switched to light style whatever value on has.
        StatusBarCompat.translucentStatusBar(this, on);
        StatusBarCompat.changeToLightStatusBar(this);
    }

    public void setStatusBarColor(int colorResId) {
        // The argument is a colour resource id, turned into a colour value through ContextCompat.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, colorResId));
    }

    public void setStatusBarColor(int colorResId, int statusBarAlpha) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, colorResId), statusBarAlpha);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }

    /**
     * 是否使用 EventBus
     *
     * @return 返回 {@code true} 则使用 EventBus, 返回 {@code false} 则不使用
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 接收全局事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(GlobalEvent event) {
        // Null events are dropped; subclasses act on events by overriding receiveEvent.
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * Marked sticky, so the latest GlobalStickyEvent posted before registration is still delivered
     * to this activity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(GlobalStickyEvent event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    /**
     * 接收 {@link GlobalEvent}
     * 此方法在 {@code onEventBusCome} 之后运行
     */
    protected void receiveEvent(GlobalEvent event) {
    }

    /**
     * 接收 {@link GlobalStickyEvent}
     * 此方法在 {@code onStickyEventBusCome} 之后运行
     */
    protected void receiveStickyEvent(GlobalStickyEvent event) {
    }

    /**
     * 是否基于宽度进行适配
     *
     * @return {@code true} 基于宽度适配, {@code false} 基于高度适配
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * 获取我的标题
     *
     * @return
     */
    public String getToolbarTitle() {
        return "";
    }

    protected void hideCustomSoftInput() {
        // Hides the keyboard through the window's decor view, so it does not depend on which view
        // has focus.
        SupportHelper.hideSoftInput(getWindow().getDecorView());
    }

    public void hideParentSoftKeyborad(int viewId) {
        try {
            View view = findViewById(viewId);
            // If the id matches no view, the listener goes on the whole decor view.
            if (view == null) {
                view = getWindow().getDecorView();
            }
            if (view != null) {
                hideParentSoftKeyborad(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideParentSoftKeyborad(View viewId) {
        try {
            // This replaces any touch listener already set on that view.
            viewId.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            hideCustomSoftInput();
                            break;
                        case MotionEvent.ACTION_DOWN:
                            hideCustomSoftInput();
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the touch unconsumed, so the view still handles its
                    // normal clicks and scrolling after the keyboard is hidden on down and move.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
