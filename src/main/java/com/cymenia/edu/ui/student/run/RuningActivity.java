/*
 * Hosts the run screen. It picks one of two fragments based on course data that arrives in a
 * sticky event, and keeps asking the user for coarse, fine and background location access and to
 * turn on the system location service. receiveStickyEvent stores the course (code 20300), and
 * initData then loads RuningFragment when the course is a run and RuningNotFragment otherwise. The
 * permission request goes out twice, at once and again after 1500 ms, and any denial ends in
 * verifyLocationPermanent. onResume re-checks permanent denial and the location service on later
 * resumes, and the held popups are dismissed before new ones replace them.
 */
package com.cymenia.edu.ui.student.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.LocationUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class RuningActivity extends MySupportActivity {
    /**
     * Popup from verifyLocationPermanent; held so a full grant can dismiss it and a new prompt
     * replaces it rather than stacking on top.
     */
    BasePopupView mPermissionPopup;
    /**
     * Starts true so the first qualifying onResume only clears it and returns, leaving the first
     * prompt to the request made in initData.
     */
    boolean isFastStart = true;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If no course event has arrived yet, mCourseData is null and no fragment is loaded, but
        // the permission request below still runs.
        if (mCourseData != null) {
            if (mCourseData.isRun()) {
                // Loading is skipped when a fragment of that class is already present, so a
                // repeated initData does not add a second root.
                if (findFragment(RuningFragment.class) == null) {
                    loadRootFragment(R.id.m_fl_container, RuningFragment.newInstance());
                }
            } else {
                if (findFragment(RuningNotFragment.class) == null) {
                    loadRootFragment(R.id.m_fl_container, RuningNotFragment.newInstance());
                }
            }
        }

        requestLocationPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These checks run only when isFastDoubleClickTo1500() returns false; checkLocService
        // below is called either way and makes the same check itself.
        if (!CommonUtils.isFastDoubleClickTo1500()) {
            try {
                // On the first such resume only the flag is cleared, and the return also skips
                // checkLocService.
                if (isFastStart) {
                    isFastStart = false;
                    return;
                } else {
                    // 定位权限（含后台）是否已被永久拒绝
                    boolean hasBackLocation = XXPermissions.isPermanentDenied(RuningActivity.this,
                            Permission.ACCESS_COARSE_LOCATION,
                            Permission.ACCESS_FINE_LOCATION,
                            Permission.ACCESS_BACKGROUND_LOCATION
                    );
                    // Only a permanent denial leads to the settings popup here; a plain denial is
                    // left to the request callbacks.
                    if (hasBackLocation) {
                        verifyLocationPermanent(RuningActivity.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        checkLocService();
    }

    /**
     * The location-service dialog currently held, so a later check can dismiss one that is showing
     * before building another.
     */
    private BasePopupView mLocationServicePopup;

    /**
     * Shows a confirm dialog when LocationUtils reports the location service off; confirm opens
     * the GPS settings and cancel only closes the dialog. Nothing appears when the service is on
     * or the fast-click check returns true.
     */
    private void checkLocService() {
        if (!CommonUtils.isFastDoubleClickTo1500()) {
            if (!LocationUtils.isLocServiceEnable(this)) {
                // 定位服务不可用，提示开启
                if (mLocationServicePopup != null && mLocationServicePopup.isShow()) {
                    mLocationServicePopup.dismiss();
                    mLocationServicePopup = null;
                }
                mLocationServicePopup = new XPopup.Builder(this)
                        .asConfirm("提示",
                                "系统定位服务关闭，请打开定位服务。",
                                "取消", "设置",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        LocationUtils.startGPSSetting(RuningActivity.this);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false);
                mLocationServicePopup.show();
            }
        }
    }

    /**
     * Counts settings popups shown since the last reset; verifyLocationPermanent shows one only
     * while this is 0, and a full grant, confirm or cancel each put it back to 0.
     */
    int back_location_permission_error_count = 0;

    /**
     * Requests the three location permissions, then repeats the same request 1500 ms later. Each
     * full grant resets the counter and dismisses the permission popup, and each denial goes to
     * disposeOnPermission.
     */
    private void requestLocationPermissions() {
        // Captures the activity so the anonymous callbacks can pass it on as the Activity
        // argument.
        RuningActivity that = this;
        // 申请定位权限
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_BACKGROUND_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Timber.e("打印  granted " + permissions);
                        Timber.e("打印  all " + all);
                        // A partial grant (all false) leaves the counter and any popup that is
                        // showing as they are.
                        if (all) {
                            back_location_permission_error_count = 0;
                            if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                                mPermissionPopup.dismiss();
                                mPermissionPopup = null;
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Timber.e("打印  denied " + permissions);
                        Timber.e("打印  never " + never);

                        disposeOnPermission(that, permissions, never);
                    }
                });
        // The delayed request fires once on the main thread; the lifecycle binding drops it if the
        // activity is destroyed before the 1500 ms pass.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long t) throws Exception {
                        XXPermissions.with(that)
                                .permission(Permission.ACCESS_COARSE_LOCATION)
                                .permission(Permission.ACCESS_FINE_LOCATION)
                                .permission(Permission.ACCESS_BACKGROUND_LOCATION)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            back_location_permission_error_count = 0;
                                            if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                                                mPermissionPopup.dismiss();
                                                mPermissionPopup = null;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        Timber.e("打印 permissions : " + permissions + " never " + never);

                                        disposeOnPermission(that, permissions, never);
                                    }
                                });
                    }
                });
    }

    /**
     * Both the never branch and the plain-denial branch pass the activity to
     * verifyLocationPermanent, which decides from the current permanent-denial state whether to
     * prompt.
     */
    private void disposeOnPermission(Activity context, List<String> permissions, boolean never) {
        if (never) {// 如果申请权限失败到一定次数，那么必定点击不在询问，此时需要提示用户去开启权限

            // 永久拒绝，验证此时是否后台定位权限也被拒绝
            verifyLocationPermanent(context);
        } else {
            verifyLocationPermanent(context);
        }
    }

    /**
     * Shows the settings popup only when XXPermissions reports the location permissions
     * permanently denied and the counter is still 0, so denials from both requests in
     * requestLocationPermissions produce one popup.
     */
    private void verifyLocationPermanent(Activity context) {
        // 定位权限（含后台）是否已被永久拒绝
        boolean hasBackLocation = XXPermissions.isPermanentDenied(context,
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_BACKGROUND_LOCATION
        );
        Timber.e("打印  hasBackLocation" + hasBackLocation);
        if (hasBackLocation) {// 永久拒绝，验证此时是否后台定位权限也被拒绝
            // Example: with the counter at 0 it becomes 1 and the popup shows; a second call
            // before any reset sees 1 and does nothing.
            if (back_location_permission_error_count < 1) {
                back_location_permission_error_count++;
                if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                    mPermissionPopup.dismiss();
                    mPermissionPopup = null;
                }
                mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(context,
                        "请赋予位置权限以保证App能正常运行(设置->定位->始终允许)。\n\n" +
                                "提示: 请尽量使用跑步界面提供的锁屏功能,某些机型可能存在锁屏后不能正常定位的情况,可能导致不能正常定位和计时。"
                        , new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                back_location_permission_error_count = 0;
                                // Opens the system permission screen for the three permissions,
                                // then starts a fresh request cycle, including its 1500 ms repeat.
                                XXPermissions.startPermissionActivity(context,
                                        Permission.ACCESS_COARSE_LOCATION,
                                        Permission.ACCESS_FINE_LOCATION,
                                        Permission.ACCESS_BACKGROUND_LOCATION
                                );
                                requestLocationPermissions();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                back_location_permission_error_count = 0;
                                // Cancel closes the activity unless isFastDoubleClick() returns
                                // true.
                                if (!CommonUtils.isFastDoubleClick()) {
                                    finish();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The activity uses R.layout.fragment_main as its content, and initData loads the root
        // fragment into m_fl_container.
        return R.layout.fragment_main;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set only by receiveStickyEvent; its isRun() decides which fragment initData loads.
     */
    private MineCourseListResponse.PageData.CourseData mCourseData;

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            // Only code 20300 carries course data; a payload of another type throws
            // ClassCastException, which is caught and leaves mCourseData unchanged.
            if (event.getCode() == 20300) {
                mCourseData = (MineCourseListResponse.PageData.CourseData) event.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
