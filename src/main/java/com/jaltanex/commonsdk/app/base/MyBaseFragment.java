/*
 * Base fragment that adds loading popups, toasts, status-bar styling, screen-density adaptation,
 * global event delivery, empty/error/no-network state views, keyboard hiding and one saved
 * Parcelable on top of the framework's BaseFragment. onCreateView lets the parent build the view,
 * then makes the status bar translucent and rescales density from getSizeInDp and isBaseOnWidth,
 * which subclasses can override. createStatusView must run before the show*View methods; until it
 * does, mStateLayoutManager is null and those calls do nothing. Saved data flows from
 * setSaveInstanceData to onSaveInstanceState, and back through getSaveInstanceData when the
 * fragment is recreated.
 */
package com.jaltanex.commonsdk.app.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.jaltanex.commonres.widget.statusview.OnRetryListener;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonres.widget.statusview.WZPStateLayoutManager;
import com.jaltanex.commonsdk.R;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.NetUtil;
import com.hjq.toast.ToastUtils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.weikaiyun.fragmentation.SupportHelper;

import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public abstract class MyBaseFragment<P extends IPresenter> extends BaseFragment<P> implements IView, CustomAdapt {

    /**
     * Bundle key under which onSaveInstanceState writes mSaveData and getSaveInstanceData reads it
     * back.
     */
    public static final String ON_SAVE_KEY_COURSE_DATA = "on_save_key_course_data";
    /**
     * Written only by setSaveInstanceData; it stays null until then, and a null value is stored as
     * a null entry.
     */
    private Parcelable mSaveData;//需要保存的数据
    /**
     * Current loading popup, or null after hideLoading; showLoading uses it to decide whether to
     * build a new popup or retitle the visible one.
     */
    private LoadingPopupView mLoadingPopup;
    //以下是dialog控制块
    private Disposable mWypDialogDisposable;
    /**
     * Set by createStatusView; every show*View method checks it for null, so they do nothing
     * before it is built.
     */
    protected WZPStateLayoutManager mStateLayoutManager;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        setTranslucentStatusBar(true);
        // Design size in dp that AutoSize maps the screen to; with the defaults below this is the
        // design width, so for example a 360 dp design on a 1080 px wide screen gives a density of
        // 3.
        float customDensity = getSizeInDp();
        // A subclass returning 0 falls back to the global design width or height, chosen by the
        // same isBaseOnWidth flag that the conversion uses.
        if (getSizeInDp() == 0) {
            if (isBaseOnWidth()) {
                customDensity = AutoSizeConfig.getInstance().getDesignWidthInDp();
            } else {
                customDensity = AutoSizeConfig.getInstance().getDesignHeightInDp();
            }
        }
        // Changes the density of the hosting activity, so it affects the whole activity, not only
        // this fragment.
        AutoSize.autoConvertDensity(getMyActivity(), customDensity, isBaseOnWidth());
        return fragmentView;
    }

    @Override
    public void showLoading(String message) {
        try {
            if (TextUtils.isEmpty(message)) {
                message = getResources().getString(R.string.default_loding_text);
            }
            if (mLoadingPopup == null || !mLoadingPopup.isShow()) {
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(getMyActivity()).
                        dismissOnBackPressed(false). // 按返回键是否关闭弹窗，默认为true
                                dismissOnTouchOutside(false)//点击弹窗外部是否关闭弹窗，默认为true
                        .hasShadowBg(false)                        // 是否显示阴影背景，默认为true
                        .asLoading().show();
            } else {
                mLoadingPopup.setTitle(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message, int toastShowGravity) {
        try {
            // Gravity is set through a static call, so it also applies to later toasts shown by
            // the overloads that don't set it.
            ToastUtils.setGravity(toastShowGravity, 0, 0);
            ToastUtils.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message, View view, int toastShowGravity) {
        try {
            ToastUtils.setGravity(toastShowGravity, 0, 0);
            ToastUtils.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message, View view) {
        try {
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
     * 释放弹窗相关的任务
     */
    private void disposeTask() {
        // The field is nulled after disposing, so a repeated call does nothing.
        if (mWypDialogDisposable != null) {
            mWypDialogDisposable.dispose();
            mWypDialogDisposable = null;
        }
    }


    @Override
    public void onDestroyView() {
        // Dismisses any loading popup before the view is torn down, so the popup does not outlive
        // it.
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void hideLoading() {
        try {
            // The reference is cleared even if the popup is already hidden, so the next
            // showLoading builds a fresh popup.
            if (mLoadingPopup != null) {
                if (mLoadingPopup.isShow()) {
                    mLoadingPopup.dismiss();
                }
                mLoadingPopup = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 設置狀態欄
     */
    protected void setTranslucentStatusBar(boolean darkStatusBarText) {
        // darkStatusBarText only reaches translucentStatusBar; changeToLightStatusBar runs
        // afterwards whatever its value.
        StatusBarCompat.translucentStatusBar(getMyActivity(), darkStatusBarText);
        StatusBarCompat.changeToLightStatusBar(getMyActivity());
    }

    /**
     * cIntRes is a color resource id, resolved against the activity before it is applied.
     */
    public void setStatusBarColor(int cIntRes) {
        StatusBarCompat.setStatusBarColor(getMyActivity(), ContextCompat.getColor(getMyActivity(), cIntRes));
    }

    public void setStatusBarColor(int cIntRes, int alpha) {
        StatusBarCompat.setStatusBarColor(getMyActivity(), ContextCompat.getColor(getMyActivity(), cIntRes), alpha);
    }

    /**
     * 子页面对应的标题
     */
    public String getToolbarTitle() {
        // Empty by default; subclasses override to supply their title.
        return "";
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(GlobalEvent globalEvent) {
        if (globalEvent != null) {
            receiveEvent(globalEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(GlobalStickyEvent globalStickyEvent) {
        if (globalStickyEvent != null) {
            receiveStickyEvent(globalStickyEvent);
        }
    }

    protected void receiveStickyEvent(GlobalStickyEvent globalStickyEvent) {

    }

    protected void receiveEvent(GlobalEvent globalEvent) {

    }

    /**
     * Builds the state manager over rootView with the default empty, no-network and error layouts;
     * retry on the empty-data view calls onRetryEmptyDataListener, and the other retry listener
     * calls retryRefreshData. The manager is then handed to its root layout so the layout can
     * reach it.
     */
    public void createStatusView(WZPStateFrameLayout rootView) {
        mStateLayoutManager = WZPStateLayoutManager.newBuilder(getMyActivity(), rootView)
                .mEmptyDataView(R.layout.include_empty_no_data)
                .mNetWorkErrorView(R.layout.view_nonetwork)
                .mErrorVs(R.layout.view_error)
                .mEmptyDataIconImageId(R.id.iv_img_no_data)
                .mEmptyDataTextTipId(R.id.tv_content)
                .mEmptyDataRetryViewId(R.id.tv_start_view)
                .mErrorRetryViewId(R.id.rtv_click_retry)
                .mOnRetryEmptyDataListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        onRetryEmptyDataListener();
                    }
                })
                .mOnRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        retryRefreshData();
                    }
                }).build();
        mStateLayoutManager.getRootLayout().setStatusLayoutManager(mStateLayoutManager);
    }

    /**
     * Same as the one-argument form, but with layouts supplied by the caller; they must still
     * contain the view ids listed below, since the same ids are looked up.
     */
    public void createStatusView(WZPStateFrameLayout rootView, int emptyDataViewId, int errorDataViewId) {
        mStateLayoutManager = WZPStateLayoutManager.newBuilder(getMyActivity(), rootView)
                .mEmptyDataView(emptyDataViewId)
                .mNetWorkErrorView(R.layout.view_nonetwork)
                .mErrorVs(errorDataViewId)
                .mEmptyDataIconImageId(R.id.iv_img_no_data)
                .mEmptyDataTextTipId(R.id.tv_content)
                .mEmptyDataRetryViewId(R.id.tv_start_view)
                .mErrorRetryViewId(R.id.rtv_click_retry)
                .mOnRetryEmptyDataListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        onRetryEmptyDataListener();
                    }
                })
                .mOnRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        retryRefreshData();
                    }
                }).build();
        mStateLayoutManager.getRootLayout().setStatusLayoutManager(mStateLayoutManager);
    }

    public void onRetryEmptyDataListener() {

    }

    public void retryRefreshData() {
        // Only switches to the no-network view when there is no connection; subclasses override to
        // reload and can call super for this check.
        if (NetUtil.getNetWorkStateIsNone(getMyActivity())) {
            showNoNetWorkView();
        }
    }

    public void showContentView() {
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showContent();
        }
    }

    public void showNoDataView() {
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showEmptyData();
        }
    }

    public void showNoDataView(int emptyIconImageId, String emptyTip) {
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showEmptyData(emptyIconImageId, emptyTip);
        }
    }

    public void showNoDataView(int emptyIconImageId, String emptyTip, String reloadButtonText, boolean isShowReloadImg) {
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showEmptyData(emptyIconImageId, emptyTip, reloadButtonText, isShowReloadImg);
        }
    }

    public void showNoNetWorkView() {
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showNetWorkError();
        }
    }

    public void showErrorView() {
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showError();
        }
    }

    public boolean isBack() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return AutoSizeConfig.getInstance().getDesignWidthInDp();
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Looks viewId up in this fragment's view and falls back to the root view when it is not
     * found; a null getView() throws and is caught below.
     */
    public void hideParentSoftKeyborad(int viewId) {
        try {
            View view = getView().findViewById(viewId);
            if (view == null) {
                view = getView();
            }
            if (view != null) {
                hideParentSoftKeyborad(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideCustomSoftInput() {
        // Hides the keyboard through the activity's decor view, so it works whichever view has
        // focus.
        SupportHelper.hideSoftInput(getMyActivity().getWindow().getDecorView());
    }

    public void hideParentSoftKeyborad(View parent) {
        if (parent == null) {
            return;
        }
        try {
            // Replaces any touch listener already set on parent.
            parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down and move hide the keyboard; up does nothing.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            hideCustomSoftInput();
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            hideCustomSoftInput();
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super; a null mSaveData is stored as a null entry, which
        // getSaveInstanceData treats as absent.
        outState.putParcelable(ON_SAVE_KEY_COURSE_DATA, mSaveData);
    }

    public void setSaveInstanceData(Parcelable savaInstanceDataParcelable) {
        // Only changes what the next onSaveInstanceState writes.
        mSaveData = savaInstanceDataParcelable;
    }

    /**
     * Returns the Parcelable saved in the bundle when there is one, also keeping it for the next
     * save; otherwise returns the fallback argument unchanged.
     */
    public Parcelable getSaveInstanceData(Bundle savedInstanceState, Parcelable savaInstanceDataParcelable) {
        try {
            // A null bundle throws here and is ignored; a missing or null entry leaves mSaveData
            // unchanged and gives back the value passed in.
            Parcelable sData = savedInstanceState.getParcelable(ON_SAVE_KEY_COURSE_DATA);
            if (sData != null) {
                setSaveInstanceData(sData);
                return sData;
            }
        } catch (Exception e) {

        }
        return savaInstanceDataParcelable;
    }
}
