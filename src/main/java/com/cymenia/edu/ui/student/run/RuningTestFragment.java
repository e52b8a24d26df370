/*
 * Runs a live running session on an AMap map: it asks for battery-whitelist and location
 * permissions, sets up the map, and then plays a recorded trace back point by point while a
 * one-second timer counts run time. showRunStateLayout starts or pauses the run, and it is called
 * from onVisible and from the start button. In each simulated tick, updateLocation sends the point
 * through verifyPoint into mPathRecord, recomputes distance and pace from the record's points,
 * redraws the smoothed polyline and marker, and saves the record through GreenDao. The lock
 * button, the sliding unlock button and the back key keep the screen locked, and leaving goes
 * through the stop popup.
 */
package com.cymenia.edu.ui.student.run;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceLocation;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.keep_alive.battery.EasyKeepAlive;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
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
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.greendao.RunLatLon;
import com.cymenia.edu.bean.greendao.RunLocationDataInfo;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.greendao.GreenDaoDBUtil;
import com.cymenia.edu.ui.dialog.RuningStopInfoPopup;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.amap.PathSmoothTool;
import com.cymenia.edu.widget.SlidingButtonLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Fragment for an active run, with no back button. Both the run state and the lock state are kept
 * in boolean fields and shown by swapping layouts.
 */
public class RuningTestFragment extends MySuportFragment {


    /**
     * Obtained once in initMap. It is then used by every drawing method without a null check,
     * except the one in updateLocation.
     */
    private AMap mAMap;
    private MineCourseListResponse.PageData.CourseData mCourseData;
    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.m_tv_runing_distance)
    RTextView mTvRuningDistance;
    @BindView(R.id.m_tv_runing_time)
    TextView mTvRuningTime;
    @BindView(R.id.m_tv_runing_speed)
    TextView mTvRuningSpeed;
    @BindView(R.id.m_fl_start_run)
    RFrameLayout mFlStartRun;
    @BindView(R.id.m_tv_start_run)
    RTextView mTvStartRun;
    @BindView(R.id.m_fl_stop_run)
    RFrameLayout mFlStopRun;
    @BindView(R.id.m_fl_lock_run)
    RFrameLayout mFlLockRun;
    @BindView(R.id.m_ll_lock_layout)
    LinearLayout mLlLockLayout;
    @BindView(R.id.m_ll_run_control_layout)
    LinearLayout mLlRunControlLayout;
    @BindView(R.id.m_sliding_button_lock_layout)
    SlidingButtonLayout mSlidingButtonLockLayout;
    @BindView(R.id.m_fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.m_toolbar_back_layout)
    RTextView mToolbarBackLayout;
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.m_toolbar_right_ll2)
    RTextView mToolbarRightLl2;

    /**
     * Starts as true, so the first onVisible calls showRunStateLayout, which begins the run right
     * away without waiting for a click.
     */
    boolean isStartRun = true;

    /**
     * When true, the lock layout with the sliding button replaces the run controls. Dragging the
     * slider to the end resets it to false.
     */
    boolean isLockLayout = false;
    private BasePopupView mPermissionPopup;
    /**
     * Compared with the denied list so that a denial of background location alone, once it is
     * permanent, raises no settings prompt.
     */
    private static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    String[] premissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


    /**
     * Takes no arguments, so the fragment starts with no course data set.
     */
    public static RuningTestFragment newInstance() {
        RuningTestFragment fragment = new RuningTestFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_runing, container, false);
    }

    /**
     * Starts the map view's lifecycle with the saved state before any map call. Then it asks for
     * the battery whitelist, requests permissions, and builds the map and the polyline style.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mToolbarBackLayout.setVisibility(View.GONE);
        // Finishing the slide is the only way to unlock, because the back key only shows a message
        // while locked.
        mSlidingButtonLockLayout.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            @Override
            public void onFinshDragDone() {
                isLockLayout = false;
                showLockStateLayout();

            }
        });
        // The whitelist check is wrapped so that a failure in the keep-alive helper does not stop
        // the map setup that follows.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Timber.d("打印   电量优化白名单 是否开启 " + EasyKeepAlive.isWhiteList(getMyActivity()));
                if (!EasyKeepAlive.isWhiteList(getMyActivity())) {
                    EasyKeepAlive.requestSystemWhiteList(getMyActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The permission request only registers callbacks. initMap runs right after it, without
        // waiting for the result.
        requestLocationPermissions();
        initMap();
        initPolyline();

    }


    /**
     * Asks for coarse, fine and background location together, and then asks for background
     * location again on its own after a 1.5 s timer. A denial either sends the user to system
     * settings (when permanent) or offers one retry prompt.
     */
    private void requestLocationPermissions() {
        XXPermissions.with(getMyActivity())
                .permission(Permission.ACCESS_COARSE_LOCATION)//定位精度
                .permission(Permission.ACCESS_FINE_LOCATION)//自身对定位权限的申请
                .permission(Permission.ACCESS_BACKGROUND_LOCATION)//后台定位权限申请
                .request(new OnPermissionCallback() {

                    // Only logs the result. Nothing in the run flow waits for this callback.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Timber.e("打印  granted " + permissions);
                        Timber.e("打印  all " + all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Timber.e("打印  denied " + permissions);
                        Timber.e("打印  never " + never);
                        // Any earlier prompt is closed first, so at most one permission popup is
                        // open at a time.
                        if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                            mPermissionPopup.dismiss();
                            mPermissionPopup = null;
                        }
                        // never is true when the system will no longer show its own dialog, so
                        // only the settings screen can grant the permission.
                        if (never) {
                            //超出规定的次数，不能进行在授权
                            if (permissions.size() == 1 && BACK_LOCATION_PERMISSION.equals(permissions.get(0))) {
                                // A permanent denial of background location alone is accepted
                                // without a prompt. Foreground location is enough for the run
                                // screen.
                                return;
                            }
                            // On confirm, the settings screen opens for exactly the permissions
                            // that were denied.
                            mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(getMyActivity(),
                                    "请跳转设置界面赋予位置权限,以保证App能正常运行。",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //假如用户永久性拒绝的话，我们就引导用户到系统设置上
                                            XXPermissions.startPermissionActivity(getMyActivity(), permissions);

                                        }
                                    });
                        } else {
                            // Checks whether background location in particular is permanently
                            // denied. The retry prompt is offered only when it is not.
                            boolean hasBackLocation = XXPermissions.isPermanentDenied(getMyActivity(), Permission.ACCESS_BACKGROUND_LOCATION);
                            Timber.e("打印  hasBackLocation" + hasBackLocation);
                            //判断为是没有永久拒绝后台定位,则继续请求后台定位权限
                            if (!hasBackLocation && back_location_permission_error_count < 1) {
                                // back_location_permission_error_count is never reset, so this
                                // retry prompt appears at most once for each fragment instance. A
                                // second temporary denial shows nothing.
                                back_location_permission_error_count++;
                                mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(getMyActivity(),
                                        "请赋予位置权限以保证App能正常运行。",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                requestLocationPermissions();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                // Cancelling the retry closes this fragment. The
                                                // fast-double-click guard keeps a double tap from
                                                // popping twice.
                                                if (!CommonUtils.isFastDoubleClick()) {
                                                    pop();
                                                }
                                            }
                                        });

                            }
                        }

                    }
                });


        //延时1.5秒再单独申请后台定位权限
        Observable.timer(1500, TimeUnit.MILLISECONDS).take(1)   // 只发送一个
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Consumer<Long>() {
                    // Runs once, 1500 ms after the first request, on the main thread. It is bound
                    // to the fragment lifecycle, so it is dropped if the fragment goes away first.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        XXPermissions.with(getMyActivity())
                                .permission(Permission.ACCESS_BACKGROUND_LOCATION)//后台定位权限申请
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {

                                    }
                                });
                    }
                });
    }

    /**
     * Creates the map settings only the first time. Later calls reuse mAMap, and any exception
     * from the map is logged rather than thrown.
     */
    private void initMap() {
        try {

            if (mAMap == null) {
                mAMap = mMapView.getMap();
                setUpMapSetting();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by the map when it activates the location source, and cleared on deactivate.
     */
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    private AMapLocationClient mlocationClient;
    /**
     * The map calls activate when its location layer is enabled in setUpMapSetting. Deactivate
     * stops and destroys the client and clears it, so a later activate builds a new client through
     * startLocation.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            // The listener is stored before startLocation, so it is in place by the time the
            // client exists.
            mOnLocationChangedListener = listener;
            startLocation();

        }

        @Override
        public void deactivate() {
            mOnLocationChangedListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }
    };

    /**
     * Built together with the client in startLocation. It only holds settings and is not read
     * again after setLocationOption.
     */
    private AMapLocationClientOption mLocationOption;

    /**
     * 定位间隔，单位毫秒
     */
    private final Long interval = 4000L;
    /**
     * Receives real fixes from the location client every interval (4000 ms). It only logs: an
     * error code of 0 means a valid fix, and any other code is logged with its error text. The
     * points that drive the run come from the simulated trace instead.
     */
    private AMapLocationListener aMapLocationListener = location -> {
        if (location == null) {
            //记录为无效的点,不处理
            return;
        }
        if (location.getErrorCode() == 0) {
            Timber.e("纬度信息为" + location.getLatitude() + "\n经度信息为"
                    + location.getLongitude());
        } else {
            Timber.e("定位失败," + location.getErrorCode() + ": "
                    + location.getErrorInfo());
        }
    };


    /**
     * Keeps only the polyline from the latest redraw. Every updateLocation clears the map first,
     * so earlier polylines are already gone.
     */
    private Polyline mOriginPolyline;


    /**
     * Reused two-slot array that holds the previous accepted point and the candidate point, so
     * verifyPoint can measure the step between them.
     */
    LatLng[] mVerifyPointList = new LatLng[2];

    /**
     * Resuming a run goes through here. The screen is kept on, the client is started only if it is
     * absent, and both one-second timers are restarted from the counts they already hold.
     */
    private void startUpLocation() {
        keepScreenOn(true);
        startLocation();
        startSimulationLocation();
        startRecordRunDurationTime();
    }

    /**
     * The run being recorded. Its run time in seconds and its point list are the source for every
     * distance, pace and time shown, and the whole record is saved on every tick.
     */
    RunLocationDataInfo mPathRecord = new RunLocationDataInfo();

    //开始时间
    private long mStartTime = 0;
    //结束时间
    private long mEndTime = 0;
    //运动轨迹数据
    private List<LatLng> mSportLatLngs = new ArrayList<>(0);

    //累计运动距离，单位米
    private double distance;

    /**
     * "0.0" with rounding set DOWN in updateLocation truncates the value, so 1.27 km shows as 1.2
     * and never rounds up to 1.3.
     */
    private DecimalFormat mDistanceDecimalFormat = new DecimalFormat("0.0");
    /**
     * Formats a pace length in milliseconds as minutes and seconds with prime marks, for example
     * 300000 ms as 05´00″.
     */
    private SimpleDateFormat mSimpleDateFormatSpeed = new SimpleDateFormat("mm´ss″");

    /**
     * Handle for the run-time timer. It is disposed and nulled in stopRecordRunDurationTime, so a
     * restart never leaves two timers counting.
     */
    Disposable mDisposeRunDuration;

    //是否显示了第一次屏幕中心
    private boolean mShowLocationCenter = true;

    /**
     * One options object gathers points over the whole run. Each redraw adds a point to it and
     * then draws all of it again as a new polyline.
     */
    private PolylineOptions mPolylineOptions;
    private PathSmoothTool mPathSmoothTool;

    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.colorAccent));
        mPolylineOptions.width(20f);
        mPolylineOptions.useGradient(true);
        // The smoothing tool reduces the recorded points before drawing. An intensity of 4 is set
        // here, once, for the whole fragment.
        mPathSmoothTool = new PathSmoothTool();
        mPathSmoothTool.setIntensity(4);
    }

    long locationCount;
    /**
     * Handle for the simulated-location timer. stopSimulationLocation disposes it, both before a
     * new subscription and when the trace runs out.
     */
    Disposable mDisposeRunLocation;

    /**
     * Plays the asset trace back as if it were live, one point per second. Each tick reads
     * mTakeList at mRunLocationCount, so a paused and resumed run continues from the next unplayed
     * point and does not restart the trace.
     */
    private void startSimulationLocation() {
        // The trace is parsed again from assets on every start. Only the play position survives
        // between starts.
        List mTakeList = traceLocationToMap(TraceAsset.parseLocationsData(getMyActivity().getAssets(), "traceRecord" + File.separator + "AMapTrace.txt"));
        // Disposes any running playback first, because the fragment shows two runs of this method
        // as two parallel feeds.
        stopSimulationLocation();
        // take(24000000000L) at one tick per second caps the count at about 761 years, so in
        // practice only disposal or DESTROY_VIEW ends it.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(24000000000L)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())   // 指定Subscriber的回调发生在主线程
                .compose(RxLifecycleUtils.bindUntilEvent((IView) this, FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<Long>() {

                    // Keeps the disposable so that stopSimulationLocation can end the playback
                    // from inside onNext.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposeRunLocation = d;
                        Timber.e("打印  onSubscribe " + d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // While the index is still inside the list, the point is fed to
                        // updateLocation. Once it passes the end, the timer disposes itself and
                        // the counter stops at size + 1.
                        if (mTakeList.size() > mRunLocationCount) {
                            LatLng latLng = (LatLng) mTakeList.get((int) mRunLocationCount);
                            updateLocation(latLng);
                        } else {
                            //停止任务
                            stopSimulationLocation();
                        }
                        // Advances even on the tick that stops playback, so the index always
                        // points at the next unplayed point.
                        mRunLocationCount++;
                        Timber.e("打印  aLong " + aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Timber.e("打印  onError " + e);
                    }

                    @Override
                    public void onComplete() {
                        Timber.e("打印  onComplete ");
                    }
                });

    }


    /**
     * @param traceIds 轨迹纪录点集合
     * @return 轨迹数据转换的高德地图的数据点
     */
    public List<LatLng> traceLocationToMap(List<TraceLocation> traceIds) {
        // Keeps the order of the trace, and an empty trace gives an empty list. Only latitude and
        // longitude are copied.
        List<LatLng> mapIds = new ArrayList<>();
        for (TraceLocation traceId : traceIds) {
            mapIds.add(new LatLng(traceId.getLatitude(), traceId.getLongitude()));
        }
        return mapIds;
    }

    /**
     * Play position in the simulated trace. It is never reset in this fragment, so the trace plays
     * through only once per instance.
     */
    long mRunLocationCount = 0;

    private void stopSimulationLocation() {
        if (mDisposeRunLocation != null) {
            mDisposeRunLocation.dispose();
            mDisposeRunLocation = null;
        }
    }

    /**
     * Formats elapsed milliseconds as hours, minutes and seconds. The time zone is forced to GMT+0
     * in startRecordRunDurationTime so the local offset does not add hours.
     */
    SimpleDateFormat mSimpleDateFormatDuration = new SimpleDateFormat("HH:mm:ss");

    /**
     * Adds one second to the record's run time on each tick and shows it. For example, 125 seconds
     * is passed as 125000 ms and shows as 00:02:05.
     */
    private void startRecordRunDurationTime() {
        mSimpleDateFormatDuration.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Timber.e(" 执行了 startRecordRunDurationTime  打印现在 Thread " + Thread.currentThread());
        // The old timer is disposed first. Without that, each resume through onVisible would add
        // another second per tick.
        stopRecordRunDurationTime();
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(24000000000L)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())   // 指定Subscriber的回调发生在主线程
                .compose(RxLifecycleUtils.bindUntilEvent((IView) this, FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposeRunDuration = d;
                        Timber.e("打印  onSubscribe " + d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Run time is kept in whole seconds in the record, so pauses simply stop
                        // it from growing and resuming continues from the stored value.
                        mPathRecord.setRunTime(mPathRecord.getRunTime() + 1);
                        String runTime = TimeUtils.millis2String(mPathRecord.getRunTime() * 1000, mSimpleDateFormatDuration);
                        Timber.e("打印 时间 " + runTime);
                        mTvRuningTime.setText(runTime);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Timber.e("打印  onError " + e);
                    }

                    @Override
                    public void onComplete() {
                        Timber.e("打印  onComplete ");
                    }
                });
    }

    /**
     * Only the run-time timer is stopped here. The simulated feed keeps calling updateLocation
     * while paused.
     */
    private void stopRecordRunDurationTime() {
        Timber.e(" 执行了 stopRecordRunDurationTime");
        if (mDisposeRunDuration != null) {
            mDisposeRunDuration.dispose();
            mDisposeRunDuration = null;
        }
    }

    /**
     * The null check makes repeated calls, from activate and from startUpLocation, create and
     * start a single client. High-accuracy mode polls every interval (4000 ms) without reverse
     * geocoding.
     */
    private void startLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this.getMyActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //不优先使用GPS
            mLocationOption.setGpsFirst(false);

            //单位是毫秒，默认30000毫秒，建议超时时间不要低于8000毫秒。
            mLocationOption.setHttpTimeOut(30000);

            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(interval);

         /*
        设置是否返回逆地理地址信息。默认是true
         */
            mLocationOption.setNeedAddress(false);
        /*
        设置是否单次定位。默认是false
         */
            mLocationOption.setOnceLocation(false);

        /*
        设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
         */
            mLocationOption.setOnceLocationLatest(false);
        /*
        设置使用网络定位请求的协议.默认为AMapLocationProtocol.HTTP
         */
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        /*
        设置是否使用传感器。默认是false
         */
            mLocationOption.setSensorEnable(false);

        /*
        设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
         */
            mLocationOption.setWifiScan(true);

        /*
        设置是否使用缓存定位。默认为true
         */
            mLocationOption.setLocationCacheEnable(true);

        /*
        设置逆地理信息的语言，默认值为默认语言(根据所在地区选择语言)
         */
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
            // The option is applied before the listener is set and the client is started, so the
            // first fix already uses these settings.
            mlocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mlocationClient.setLocationListener(aMapLocationListener);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * Handles one incoming point. It clears the map, centres the camera on the first point only,
     * and, while running, validates the point and updates distance and pace. It then redraws the
     * smoothed path with a marker and saves the record.
     */
    private void updateLocation(LatLng latLng) {
        mDistanceDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        // Pace is formatted from a length in milliseconds, so with GMT+0 a 5-minute pace shows as
        // 05´00″ and not shifted by the zone offset.
        mSimpleDateFormatSpeed.setTimeZone(TimeZone.getTimeZone("GMT+0"));//配置一下时区，这样上面的时间才不会是8小时
        //开始记录点
        mAMap.clear();
        // Only the first point moves the camera at once. Later points animate the camera in the
        // block below.
        if (mShowLocationCenter) {
            mShowLocationCenter = false;
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            Timber.e("onMyLocationChange 定位成功， lat: " + latLng.latitude + " lon: " + latLng.longitude);

        }

        // While paused, verifyPoint is skipped, so no point is added and the distance and speed
        // texts keep their last values.
        if (isStartRun) {
            //点验证规则
            verifyPoint(latLng.latitude, latLng.longitude);
            //运行距离，单位米
            distance = getDistance(mPathRecord.getPathlineLatLonList());
            // Distance is the sum of the steps between accepted points only. A rejected point adds
            // nothing.
            double sportKilometers = distance / 1000.0;
            //运行时间
            Long timeLength = mPathRecord.getRunTime();
            Timber.e("打印 总公里数 " + sportKilometers + "  总的 距离  " + distance + " 总时长 " + timeLength + "时间 " + TimeUtils.millis2String(timeLength, mSimpleDateFormatSpeed));
            // Pace is shown only after some time and more than 0.1 km (100 m), which avoids
            // dividing by zero and very large early values. Otherwise the display resets to zero.
            if (timeLength > 0 && sportKilometers > 0.1) {
                // timeLength is in seconds, so this gives minutes. For example, 600 s over 2 km
                // gives 10 min / 2 = 5 min/km, and the hourly speed gives 2 / (600/3600) = 12
                // km/h.
                double secondMTime = timeLength / 60.0;
                //平均配速（分钟/公里）
                double paceSpeed2 = secondMTime / sportKilometers;
                //平均时速(公里/小时)
                double perHourSpeed = sportKilometers / (timeLength / 3600.0);
                Timber.e("打印 计算的值 secondMTime " + secondMTime + "  sportMile " + sportKilometers);
                Timber.e("打印 平均配速(分钟/公里) " + paceSpeed2 + "  平均时速(公里/小时)" + perHourSpeed);

                // The record stores pace in minutes per km. The hourly speed is only logged.
                mPathRecord.setSpeed(paceSpeed2);
                mTvRuningDistance.setText(mDistanceDecimalFormat.format(sportKilometers));
                String runTime = TimeUtils.millis2String((long) (paceSpeed2 * 60 * 1000), mSimpleDateFormatSpeed);
                mTvRuningSpeed.setText(runTime);
            } else {
                mPathRecord.setSpeed(0.0);
                mTvRuningDistance.setText("0.0");
                mTvRuningSpeed.setText("00´00″");
            }

        }

        mSportLatLngs.clear();
        // Smooths the record's full point list on every call. Only the last smoothed point is
        // appended to the shared options below.
        mSportLatLngs = new ArrayList<>(mPathSmoothTool.reducerVerticalThreshold(mPathRecord.getPathlineLatLonList()));
        // The marker and camera follow the point just received, but only once the record has at
        // least one point.
        if (!mSportLatLngs.isEmpty()) {
            mPolylineOptions.add(mSportLatLngs.get(mSportLatLngs.size() - 1));
            createAndAddMarker(latLng, "", R.drawable.iv_runing_gps_location_icon);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
        if (mAMap != null) {
            mOriginPolyline = mAMap.addPolyline(mPolylineOptions);
        }
        // The record is saved on every tick, paused or not, so the stored run always holds the
        // latest time, speed and points.
        GreenDaoDBUtil.insertDBMediaDataOrUpdate(mPathRecord);
        // The query result is only used for logging.
        List<RunLocationDataInfo> list = GreenDaoDBUtil.queryDBAllDatas();
        if (list.size() > 0) {
            Timber.e("打印 list  " +list+" item  "+list.get(0));
        }
    }


    /**
     * 点验证规则
     *
     * @param lat
     * @param lng
     */
    private void verifyPoint(double lat, double lng) {
        // A point is accepted unless the checks below reject it. The very first point of a run is
        // always accepted.
        boolean isVerify = true;
        long currentTime = new Date().getTime();

        // Points are compared only with the last accepted one in the record, so a rejected point
        // never becomes the reference.
        List<RunLatLon> points = mPathRecord.getPathLinePoints();
        Timber.e("打印  verifyPoint 开始 判断points.size():  " + points.size());

        if (points != null && points.size() > 0) {
            RunLatLon lastPoint = points.get(points.size() - 1);
            LatLng lastlatLng = new LatLng(lastPoint.getLat(), lastPoint.getLon());
            LatLng currentLatLng = new LatLng(lat, lng);
            mVerifyPointList[0] = lastlatLng;
            mVerifyPointList[1] = currentLatLng;

            // The time gap is measured from the last point's stored time string to the current
            // clock, not to the point's own time.
            long lastDataTime = TimeUtils.string2Millis(lastPoint.getTime());
            //两次之间的时间差
            long counTtime = currentTime - lastDataTime;
            //两次之间的距离
            float distanceCount = getDistance(mVerifyPointList);
            long distance;
            Timber.e("打印  verifyPoint mVerifyPointList:  " + mVerifyPointList);
            Timber.e("打印  verifyPoint counTtime:  " + counTtime + "currentTime " + currentTime + "  lastDataTime " + lastDataTime + "  distanceCount " + distanceCount);

            //20秒以内
            if (counTtime <= 20000) {
                // The allowed step grows with the time gap: 200 m within 20 s, 600 m up to 1 min,
                // 800 m up to 2 min, and 2000 m beyond that. For example, a point 700 m away 30 s
                // after the last one falls in the 600 m band and is rejected.
                distance = 200;
                isVerify = distanceCount <= distance;
            }

            //20秒到1分钟
            else if (counTtime >= 20000 && counTtime <= 1000 * 60) {
                distance = 600;
                isVerify = distanceCount <= distance;
            }

            //1分钟到2分钟
            else if (counTtime >= 1000 * 60 && counTtime <= 1000 * 60 * 2) {
                distance = 800;
                isVerify = distanceCount <= distance;
            }

            //其余情况则取2公里
            else {
                distance = 2000;
                isVerify = distanceCount <= distance;
            }

            //与上一点的距离超出该时间段的上限时，丢弃当前点
            if (!isVerify) {
                // Returning here leaves the record unchanged, so the caller's distance sum ignores
                // the jump.
                Timber.e("已经超过人类极限,博尔特2009年记录 9.58, 两次之间的距离 : " + distanceCount);
                return;
            }
        }

        // Only points that reach this line join the record that distance, pace, the polyline and
        // the saved data are built from.
        RunLatLon record = new RunLatLon(lat, lng);
        mPathRecord.addpoint(record);
    }

    /**
     * 计算轨迹距离
     *
     * @param points
     * @return 单位“米”
     */
    private float getDistance(LatLng[] points) {

        // Sums the straight-line distances between neighbouring points in order. Two points give
        // one step, which is how verifyPoint measures a single jump.
        int i = 0;
        if (points != null || points.length != 0) {
            i = points.length;
        }
        float distanceM = 0;
        for (i = 0; i < points.length - 1; i++) {
            LatLng lastLng = points[i];
            LatLng currentLng = points[i + 1];
            distanceM = (float) (distanceM + AMapUtils.calculateLineDistance(lastLng, currentLng));
        }
        return distanceM;
    }


    /**
     * Same sum for a list, returning 0 for a null or empty list. A single point also gives 0,
     * because the loop needs two points.
     */
    private float getDistance(List<LatLng> points) {
        float distanceM = 0;
        if (points == null || points.size() == 0) {
            return distanceM;
        }
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng lastLng = points.get(i);
            LatLng currentLng = points.get(i + 1);
            distanceM = (float) (distanceM + AMapUtils.calculateLineDistance(lastLng, currentLng));
        }
        return distanceM;
    }

    /**
     * Pausing stops the run-time counter and hides the map's own location layer. The location
     * client and the simulated feed keep running.
     */
    private void stopLocationMap() {

        try {
            // Stopping the timer first freezes run time even if hiding the location layer throws.
            stopRecordRunDurationTime();
            if (null != mAMap) {
                mAMap.setMyLocationEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a marker centred on the point, drawn below other overlays because of the negative
     * z-index. The text argument is not used.
     */
    private void createAndAddMarker(LatLng latLng, String text, int resId) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.zIndex(-1f);
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(latLng);
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromResource(resId));
        markerOption.draggable(true);
        mAMap.addMarker(markerOption);
    }


    /**
     * Connects locationSource to the map before enabling the location layer, so enabling it can
     * call activate on that source.
     */
    private void setUpMapSetting() {
        mAMap.setLocationSource(locationSource);// 设置定位监听
        //定位的小图标 默认是蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Stroke and fill colours with zero alpha make the accuracy circle invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.myLocationType(4);// 设置定位蓝点的展现模式
        myLocationStyle.strokeWidth(1f);// 设置圆形的边框粗细
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        // Enabling the layer is what triggers locationSource.activate and the first startLocation
        // call.
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

    }

    /**
     * Each time the fragment becomes visible, it re-applies the run state, which restarts the
     * timers while running, restores the lock layout and resumes the map view.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        showRunStateLayout();
        showLockStateLayout();
        if (null != mMapView) {
            //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
            mMapView.onResume();
        }

    }


    /**
     * The map view's state goes into the same bundle that initData later passes to
     * mMapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mMapView) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Pauses only the map view. The run timers stay bound until DESTROY_VIEW.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    /**
     * The map is destroyed before the view is torn down, and the location client is released after
     * that.
     */
    @Override
    public void onDestroyView() {
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
        // Stops, unregisters and destroys the real location client and lets the screen turn off.
        // This is separate from the Rx timers, which end on DESTROY_VIEW.
        unBindService();
    }

    private void unBindService() {
        keepScreenOn(false);
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(aMapLocationListener);
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * The keep-screen-on flag is set on the container view. It therefore lasts only while that
     * view is attached.
     */
    private void keepScreenOn(boolean on) {
        if (null != mMapView) {
            mFlContainer.setKeepScreenOn(on);
        }
    }

    /**
     * Shows exactly one of the lock layout and the run controls, based on isLockLayout.
     */
    private void showLockStateLayout() {
        if (isLockLayout) {
            mLlLockLayout.setVisibility(View.VISIBLE);
            mLlRunControlLayout.setVisibility(View.GONE);
        } else {
            mLlLockLayout.setVisibility(View.GONE);
            mLlRunControlLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Counts retry prompts for background location. It is tested against 1 in onDenied.
     */
    int back_location_permission_error_count = 0;

    /**
     * Applies isStartRun to the button's text and icon and starts or pauses the run. The button
     * shows the action a tap will take: "暂停" means pause while running, and "开始" means start while
     * paused.
     */
    private void showRunStateLayout() {
        RTextViewHelper textViewHelper = mTvStartRun.getHelper();
        AppCompatActivity activity = getMyActivity();
        if (isStartRun) {
            mFlStartRun.getHelper();
            mTvStartRun.setText("暂停");
            textViewHelper.setIconNormalTop(ContextCompat.getDrawable(activity, R.drawable.iv_run_pause_icon));
            // Also runs on every onVisible while running, which is why each start method disposes
            // its old timer first.
            startUpLocation();

        } else {
            mFlStartRun.getHelper();
            mTvStartRun.setText("开始");
            textViewHelper.setIconNormalTop(ContextCompat.getDrawable(activity, R.drawable.iv_run_start_icon));
            stopLocationMap();

        }
    }


    /**
     * Always consumes the back key. The message depends on the lock state, and leaving is only
     * possible through the stop popup.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (isLockLayout) {
            showMessage("请先滑动解锁");
        } else {
            showMessage("结束跑步才能退出");
        }

        return true;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * 得到标题
     *
     * @return
     */
    @Override
    public String getToolbarTitle() {
        return "健身中";
    }

    /**
     * 是否显示后退按钮
     *
     * @return
     */
    @Override
    public boolean isBack() {

        return false;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * The handler switches on view ids, so each case works only for a view that is both in this
     * annotation and matched below.
     */
    @OnClick({2131296642, 2131296645, 2131296649, 2131296677})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.m_fl_start_run:
                // Each branch simply flips isStartRun and re-applies it. The fast-double-click
                // guard keeps a quick double tap from toggling twice.
                if (!CommonUtils.isFastDoubleClick()) {
                    if (isStartRun) {
                        isStartRun = false;
                        showRunStateLayout();

                    } else {
                        isStartRun = true;
                        showRunStateLayout();
                    }
                }

                break;
            case R.id.m_fl_stop_run:
                // The summary popup is filled with empty values and no data. Confirming closes
                // this fragment and shows "跑步结束" (run ended) on the host activity.
                RuningStopInfoPopup runStopInfoPopup = new RuningStopInfoPopup(getContext());
                runStopInfoPopup.setRunStateInfo("", false, "", false, null);
                runStopInfoPopup.setListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // The fragment is popped before the message and the dismiss. Both run
                            // inside the try, so a failure after the pop is only logged.
                            pop();
                            ((MySupportActivity) getMyActivity()).showMessage("跑步结束");
                            if (runStopInfoPopup != null) {
                                runStopInfoPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, null);
                // The popup is destroyed on dismiss and does not move with the soft keyboard. Its
                // callbacks are empty.
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .moveUpToKeyboard(false) //弹窗不随软键盘上移
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {

                            }
                        })
                        .asCustom(runStopInfoPopup)
                        .show();

                break;

            case R.id.m_fl_lock_run:
                // Lock toggles like the start button. Unlocking is normally done through the
                // slider's drag listener.
                if (!CommonUtils.isFastDoubleClick()) {
                    if (isLockLayout) {
                        isLockLayout = false;
                        showLockStateLayout();

                    } else {
                        isLockLayout = true;
                        showLockStateLayout();
                    }
                }

                break;
        }
    }

    /**
     * Source points for adddPolylinesWithTexture. Nothing in this fragment adds to the list.
     */
    List<LatLng> latlngList = new ArrayList<>();

    private Polyline mPolyline;

    /**
     * Fits the camera to all points in latlngList with 100 px padding, then draws them as one 30
     * px geodesic polyline in a random colour, replacing everything else on the map.
     */
    private void adddPolylinesWithTexture() {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (int i = 0; i < latlngList.size(); i++) {
            builder.include(latlngList.get(i));
        }
        // Clearing happens after the bounds are built but before drawing, so only this polyline
        // remains.
        mAMap.clear();
        LatLngBounds bounds = builder.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        PolylineOptions options = new PolylineOptions();

        options.width(30);

        // The list of vertices that must contain the points of the route of the original path
        options.addAll(latlngList);

        /**
         Set a random color
         */
        options.color(Color.argb(
                (int) (50 + Math.random() * (255 - 50)),
                (int) (50 + Math.random() * (255 - 50)),
                (int) (50 + Math.random() * (255 - 50)),
                (int) (50 + Math.random() * (255 - 50))
        ));

        // Each ARGB channel of the colour is drawn from [50, 255), so the line is never fully
        // transparent or close to black.
        mPolyline = mAMap.addPolyline(options); // add polyline

        mPolyline.setGeodesic(true);
    }


}
