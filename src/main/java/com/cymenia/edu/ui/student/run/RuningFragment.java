/*
 * Runs a live exercise session on an AMap map: it follows the device location, collects the
 * accepted track points in a RunLocationData record, and shows elapsed time, distance and pace.
 * initData builds the record. It either resumes a record stored in MMKV under one key, which it
 * keeps only when the record started today and has the same course id, or it starts a fresh one.
 * onVisible calls showRunStateLayout, which uses isStartRun to start or stop both location updates
 * and the one-second duration timer. Each successful fix goes through updateLocation, which
 * filters the point in verifyPoint, recomputes mileage and pace, extends the polyline and writes
 * the record back to MMKV. Ending the session fetches stop rules, confirms them in a popup and
 * posts the record as JSON; on success the stored record is removed and the activity finishes.
 */
package com.cymenia.edu.ui.student.run;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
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
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.keep_alive.KeepAppAliveDemo;
import com.jaltanex.commonsdk.keep_alive.battery.EasyKeepAlive;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.greendao.RunLatLon;
import com.cymenia.edu.bean.greendao.RunLocationData;
import com.cymenia.edu.bean.response.CourseDataResponse;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.bean.response.RunStopRuleResponse;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.dialog.RuningStopInfoPopup;
import com.cymenia.edu.ui.student.run_history.RunHistoryFragment;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.MMKV_Utils;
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Back presses are consumed with a hint, so the session is left through the stop flow instead.
 */
public class RuningFragment extends MySuportFragment {
    /**
     * Takes no arguments. The course arrives through the sticky event, the saved instance state or
     * the stored record.
     */
    public static RuningFragment newInstance() {
        return new RuningFragment();
    }


    /**
     * Obtained once in initMap. Most drawing calls check it for null, since getMap runs inside a
     * try block.
     */
    private AMap mAMap;
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;
    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.m_fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.m_tv_runing_time)
    TextView mTvRuningTime;
    @BindView(R.id.m_tv_runing_distance)
    RTextView mTvRuningDistance;
    @BindView(R.id.m_tv_runing_speed)
    TextView mTvRuningSpeed;
    @BindView(R.id.m_fl_lock_run)
    RFrameLayout mFlLockRun;
    @BindView(R.id.m_fl_start_run)
    RFrameLayout mFlStartRun;
    @BindView(R.id.m_tv_start_run)
    RTextView mTvStartRun;
    @BindView(R.id.m_fl_stop_run)
    RFrameLayout mFlStopRun;
    @BindView(R.id.m_ll_run_control_layout)
    LinearLayout mLlRunControlLayout;
    @BindView(R.id.m_sliding_button_lock_layout)
    SlidingButtonLayout mSlidingButtonLockLayout;
    @BindView(R.id.m_ll_lock_layout)
    LinearLayout mLlLockLayout;
    @BindView(R.id.m_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.m_toolbar_back_layout)
    RTextView mToolbarBackLayout;
    @BindView(R.id.m_toolbar_right_ll2)
    RTextView mToolbarRightLl2;
    @BindView(R.id.m_tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.m_ll_tool_bar)
    LinearLayout mLlToolBar;
    /**
     * Starts as true, so the first onVisible starts location and the timer at once. The start
     * button toggles it, and a successful submit sets it to false.
     */
    boolean isStartRun = true;  //运动状态； 暂停 和 开始
    /**
     * Toggled by the lock button and cleared by the slider. showLockStateLayout turns it into
     * visibility.
     */
    boolean isLockLayout = false;//锁定状态
    long locationCount;

    /**
     * 绘制路线增加
     */
    private PolylineOptions mPolylineOptions;
    private Polyline mPolyline, mOriginPolyline;
    private PathSmoothTool mPathSmoothTool;
    /**
     * Four segment colours, passed to colorValues with gradient enabled on every update.
     */
    List<Integer> mColorList = new ArrayList<>();  //轨迹的颜色
    /**
     * Filled, in order of precedence, from the saved instance state, the sticky event, or the
     * stored record when none of those gave one.
     */
    private MineCourseListResponse.PageData.CourseData mCourseData; //用于本地存储的一些值（当前开课对象）
    /**
     * Formats a duration in milliseconds as hours, minutes and seconds. This works only because
     * startRecordRunDurationTime sets its zone to GMT+0; for example, 3,725,000 ms is shown as
     * 01:02:05.
     */
    SimpleDateFormat mSimpleDateFormatDuration = new SimpleDateFormat("HH:mm:ss"); //跑步的时间格式化器 毫秒转时 分 秒
    /**
     * Bundle key under which onSaveInstanceState stores mCourseData and initData reads it back.
     */
    public static final String ON_SAVE_KEY_COURSE_DATA = "on_save_key_course_data";


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Gson parses the responses and serialises the record on submit. The repository manager
        // gives the Retrofit service, and the error handler backs each ErrorHandleSubscriber.
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_runing, container, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            try {
                MineCourseListResponse.PageData.CourseData courseData = savedInstanceState.getParcelable(ON_SAVE_KEY_COURSE_DATA);
                if (null != courseData) {
                    mCourseData = courseData;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Truncates instead of rounding the shown distance: 1.29 km is shown as "1.2", not "1.3".
        mDistanceDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        mToolBar.setBackgroundColor(ContextCompat.getColor(getMyActivity(),R.color.color_00000000));
        mLlToolBar.setBackgroundColor(ContextCompat.getColor(getMyActivity(),R.color.color_CC338DFF));
        if(null!=mMapView){
            // The MapView must get onCreate with the same bundle before initMap calls getMap on
            // it.
            mMapView.onCreate(savedInstanceState);
        }
        mToolbarBackLayout.setVisibility(View.GONE);
        mToolbarRightLl1.setVisibility(View.VISIBLE);
        mToolbarRightLl1.setText("健身记录");
        //滑动解锁监听
        mSlidingButtonLockLayout.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            @Override
            public void onFinshDragDone() {
                //解锁activity
                isLockLayout = false;
                showLockStateLayout();
            }
        });

        try {
            // On API 23 and above, asks to be exempted from battery optimisation when not already
            // exempt, so tracking can go on in the background. Any failure is only printed.
            if (Build.VERSION.SDK_INT >= 23) { //6.0及以上
                AppCompatActivity context = getMyActivity();
                Timber.d("打印   电量优化白名单 是否开启 " + EasyKeepAlive.isWhiteList(context));
                if (!EasyKeepAlive.isWhiteList(context)) {
                    EasyKeepAlive.requestSystemWhiteList(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initMap();
        initPolyline();
        mToolbarTitle.setText("健身中");

        //健身数据初始化处理
        try {
            // A record left by an earlier run of this screen, which updateLocation writes after
            // every accepted fix.
            RunLocationData savedRecord = MMKV_Utils.getInstance().decodeParcelable("sp_local_run_location_dat_key", RunLocationData.class);
            boolean todayData = verifyRecordIsToday(savedRecord);
            if (null != savedRecord) {
                if (todayData) {
                    // When neither the saved state nor an event gave a course, the record's own
                    // course is used. The id check below then compares the record with itself.
                    if (null == mCourseData) {
                        mCourseData = savedRecord.getmCourseData(); //必须覆盖
                    }
                    // The course id is compared as a string because the record keeps it as a
                    // string. If no course is known, or the ids differ, the stored record is
                    // deleted and a new session starts.
                    if (null != mCourseData && (mCourseData.getCourseId() + "").equals(savedRecord.getCourseId())) {  //课程一致才能选择使用
                        mPathRecord = savedRecord;
                    } else {
                        MMKV_Utils.getInstance().removeKey("sp_local_run_location_dat_key");
                        savedRecord = null;
                    }
                } else {
                    MMKV_Utils.getInstance().removeKey("sp_local_run_location_dat_key");
                    savedRecord = null;
                }
            }

            // New session: the start time is set both as a string, which verifyRecordIsToday
            // parses later, and as millis, which the duration timer subtracts from.
            if (null == savedRecord) {
                long currentTimeMillis = new Date().getTime();
                mPathRecord.setStartTime(TimeUtils.millis2String(currentTimeMillis));
                mPathRecord.setStartTimeMillis(currentTimeMillis);
            }

            // The course is attached even to a resumed record, so the next restore can match it
            // against the current course.
            if (null != mCourseData) {
                String courseId = mCourseData.getCourseId() + "";
                mPathRecord.setCourseId(courseId);
                mPathRecord.setmCourseData(mCourseData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //初始化进程保活
        KeepAppAliveDemo.OnCreate(getMyActivity());

    }


    /**
     * 判断数据是不是今天的数据
     *
     * @return
     */
    private boolean verifyRecordIsToday(RunLocationData savedRecord) {
        boolean isTodayData = false;
        try {
            if (null != savedRecord) {
                savedRecord.getmCourseData();
                String strtTime = savedRecord.getStartTime();
                long curcentTime = TimeUtils.string2Millis(strtTime);
                isTodayData = TimeUtils.isToday(curcentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTodayData;

    }


    /**
     * Fetches the course by the current id and replaces mCourseData only when the response code
     * equals the global success code. mCourseData must not be null when this is called.
     */
    private void requestCourseDataById() {
        int courseId = mCourseData.getCourseId();
        Observable<JsonObject> temp = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class).findCourseDataById(courseId);
        RxUtils.applySchedulersNormal(this, "").apply(temp)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        CourseDataResponse courseDataResponse = mGson.fromJson(jsonObject, CourseDataResponse.class);
                        if (courseDataResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            mCourseData = courseDataResponse.getData();
                        }
                    }
                });
    }


    /**
     * The null check makes this run once per view, even if it is called again.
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
     * Sets up only the drawing options and the smoothing tool. The points are added later by
     * updateLocation.
     */
    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();

        mColorList.add(getResources().getColor(R.color.color_FF4747));
        mColorList.add(getResources().getColor(R.color.color_338DFF));
        mColorList.add(getResources().getColor(R.color.color_ff9600));
        mColorList.add(getResources().getColor(R.color.color_73D957));

        mPolylineOptions.width(20);

        mPathSmoothTool = new PathSmoothTool();
        mPathSmoothTool.setIntensity(4);
    }


    /**
     * 设置地图样式
     */
    private void setUpMapSetting() {
        //地图局部设置蓝点属性
        mAMap.setLocationSource(locationSource);    //设置定位监听

        MyLocationStyle myLocationStyle;

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.iv_runing_gps_location_icon));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // A fully transparent fill and stroke hide the accuracy circle around the dot.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(4);
        myLocationStyle.strokeWidth(1.f);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.setMyLocationEnabled(true);
    }


    /**
     * Called each time the session enters the running state, from showRunStateLayout.
     */
    private void startUpLocation() {
        //防止系统自动黑屏锁屏
        keepScreenOn(true);
        startLocation();  //定位监听开启
        startRecordRunDurationTime(); //健身时长 自动增加
    }

    Disposable mDisposeRunDuration;

    /**
     * The timer disposes any earlier ticker first, so repeated starts do not stack. It ticks at 0
     * and then every second until the view is destroyed. Time comes from the wall clock, not from
     * counting ticks, so missed ticks cause no drift. For example, started at T with 30,000 ms
     * paused, a tick at T+95,000 gives 65,000 ms: runTime becomes 65 s and "00:01:05" is shown.
     */
    private void startRecordRunDurationTime() {
        mSimpleDateFormatDuration.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        stopRecordRunDurationTime();
        Observable<Long> longObservable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(2400000000000L).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent((IView) this, FragmentEvent.DESTROY_VIEW));
        longObservable.subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposeRunDuration = d;
                Timber.e("打印  onSubscribe " + mDisposeRunDuration);
            }

            @Override
            public void onNext(Long aLong) {
                long durationCount = System.currentTimeMillis() - mPathRecord.getStartTimeMillis() - mPathRecord.getPauseCountTime();  //减去暂停的时间
                // Stays at zero if the device clock moves back or the paused total is larger than
                // the elapsed time.
                if (durationCount < 0) {
                    durationCount = 0;
                }
                // runTime is kept in whole seconds. updateLocation reads it for pace, and the stop
                // popup compares it with the required time.
                mPathRecord.setRunTime(durationCount / 1000);
                String showTime = TimeUtils.millis2String(durationCount, mSimpleDateFormatDuration);
                Timber.e("打印 时间 " + showTime);
                mTvRuningTime.setText(showTime);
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
     * Disposing ends the ticker. The handle is cleared so that a second call does nothing.
     */
    private void stopRecordRunDurationTime() {
        Timber.e(" 执行了 stopRecordRunDurationTime");
        if (null != mDisposeRunDuration) {
            mDisposeRunDuration.dispose();
            mDisposeRunDuration = null;
        }
    }


    /**
     * Given to us by the map in activate and cleared in deactivate. Passing fixes to it moves the
     * dot on the map.
     */
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * activate stores the map's listener and starts the client. deactivate stops and destroys the
     * client, so the next startLocation builds a new one.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
            mOnLocationChangedListener = onLocationChangedListener;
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
     * Interval between location requests, in milliseconds.
     */
    private final Long interval = 2000L;
    /**
     * Only fixes with error code 0 reach updateLocation. Failures are logged and dropped, so the
     * track and the dot stay where they were.
     */
    private AMapLocationListener aMapLocationListener = location -> {
        if (null == location) return;
        if (location.getErrorCode() == 0) {
            Timber.e("纬度信息为" + location.getLatitude() + "\n" + "经度信息为" + location.getLongitude());
            updateLocation(location);
        } else {
            Timber.e("定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
        }
    };

    /**
     * 激活定位
     */
    private void startLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getMyActivity());
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 高精度模式
            mLocationOption.setGpsFirst(false); // 不设置 GPS 优先（耗电）
            mLocationOption.setHttpTimeOut(30000); // 网络定位请求超时时间
            mLocationOption.setInterval(interval); // 定位间隔
            mLocationOption.setNeedAddress(false); // 不需要反地理编码数据
            mLocationOption.setOnceLocation(false); // 是否单次定位
            mLocationOption.setOnceLocationLatest(false);
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
            mLocationOption.setSensorEnable(false);
            mLocationOption.setWifiScan(true);
            mLocationOption.setLocationCacheEnable(true);
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);

            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.setLocationListener(aMapLocationListener);
            mlocationClient.startLocation();
        } else {
            mlocationClient.setLocationListener(aMapLocationListener);
            mlocationClient.startLocation();
        }
    }

    /**
     * One decimal place, with truncation set in initData.
     */
    private DecimalFormat mDistanceDecimalFormat = new DecimalFormat("0.0");
    /**
     * Shows a pace in milliseconds as minutes and seconds per km. Its zone is set to GMT+0 before
     * each use.
     */
    private SimpleDateFormat mSimpleDateFormatSpeed = new SimpleDateFormat("mm´ss″");
    /**
     * Used to cut mileage to two decimals. It follows the default locale, so where the decimal
     * separator is a comma parseDouble throws, and the catch stores the value unrounded.
     */
    NumberFormat nf = NumberFormat.getNumberInstance();
    /**
     * Index of the last track point added to mPolylineOptions. The simulated path uses it to
     * choose between appending one point and re-adding the whole list.
     */
    private int linePointIndex = 0;

    /**
     * The session record that is persisted, displayed and submitted. initData replaces it with a
     * matching stored record.
     */
    RunLocationData mPathRecord = new RunLocationData(1);
    private long mStartTime = 0;
    private long mRecordStartTimeMillis;
    private long mEndTime = 0;
    /**
     * Total track length in metres from the last update.
     */
    private double distance;

    /**
     * 验证定位点合理性
     */
    LatLng[] mVerifyPointList = new LatLng[2];
    private boolean mShowLocationCenter = true; //定位后是否跳转到你当前位置，只能存在一次，onMyLocationChanged可能存在多次，所以标记一下看是否进行位置跳转


    /**
     * 更新地图位置
     *
     * @param location
     */
    private void updateLocation(AMapLocation location) {
        try {

            mSimpleDateFormatSpeed.setTimeZone(TimeZone.getTimeZone("GMT+0")); //必须带上此行代码，才能正确显示速度时间对应的时间
            if (mShowLocationCenter) {
                mShowLocationCenter = false;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                Timber.e("onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
                mOnLocationChangedListener.onLocationChanged(location);

                //用于第一次初始化时绘制已有轨迹
                List<LatLng> linspoints = mPathRecord.getLatLngList();
                if (!linspoints.isEmpty()) {
                    mPolylineOptions.addAll(linspoints);
                }
            }


            // While paused, no point is stored and nothing is recomputed or persisted.
            if (isStartRun) {
                //验证两点之间的点位
                verifyPoint(location.getLatitude(), location.getLongitude());

                mPathRecord.setEndTime(TimeUtils.date2String(new Date()));
                // Recomputed from the full list on every fix, so the distance matches the stored
                // points exactly.
                double distanceMeter = getDistance(mPathRecord.getLatLngList());  //米
                this.distance = distanceMeter;
                double distance = distanceMeter / 1000;

                try {
                    // For example, 1.23456 km is formatted as "1.23" and stored as 1.23.
                    nf.setMaximumFractionDigits(2);
                    String strFloat = nf.format(distance);
                    double doubleValue = Double.parseDouble(strFloat);
                    mPathRecord.setMileage(doubleValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    mPathRecord.setMileage(distance);
                }

                Long runTime = mPathRecord.getRunTime(); //秒
                // Pace is minutes per km, shown only after more than 0.1 km and some elapsed time.
                // Example: 600 s over 2.0 km gives 600/60/2 = 5.0 min/km, which is 300,000 ms and
                // is shown as "05´00″".
                if (runTime > 0 && distance > 0.1) {
                    double speed = runTime / 60.0 / distance;
                    double speed1 = (double) runTime / 60;     //分钟数
                    mPathRecord.setSpeed(speed);
                    mTvRuningDistance.setText(mDistanceDecimalFormat.format(distance));
                    String showTime = TimeUtils.millis2String((long) (speed * 60 * 1000), mSimpleDateFormatSpeed); //公里数据
                    mTvRuningSpeed.setText(showTime);
                } else {
                    mPathRecord.setSpeed(0);
                    mTvRuningDistance.setText("0.0");
                    mTvRuningSpeed.setText("00´00″");
                }


                // Only the newest stored point is appended, because the polyline already holds the
                // earlier ones from the first fix and from earlier updates.
                List<LatLng> latLngList = mPathRecord.getLatLngList();
                if (!latLngList.isEmpty()) {
                    linePointIndex = latLngList.size() - 1;
                    mPolylineOptions.add(latLngList.get(linePointIndex));
                    if (mAMap != null) {
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18));
                    }
                }

                // Colours and gradient are applied again before each addPolyline, because the
                // options object is shared across updates. mOriginPolyline refers to the newest
                // line.
                mPolylineOptions.colorValues(mColorList); //设置分段颜色
                mPolylineOptions.useGradient(true); //渐变色
                if (null != mAMap) {
                    mOriginPolyline = mAMap.addPolyline(mPolylineOptions);
                }

                Timber.e("mPathRecord  " + mPathRecord);
                Timber.e("打印  存储之前的时间 " + TimeUtils.date2String(new Date()) + " 毫秒值" + new Date().getTime());
                // Persisting after each fix lets initData resume the same session if the process
                // dies. The read-back below only feeds the log.
                MMKV_Utils.getInstance().encodeParcelable("sp_local_run_location_dat_key",mPathRecord);
                Timber.e("打印  存储之后的时间 " + TimeUtils.date2String(new Date()) + " 毫秒值" + new Date().getTime());
                RunLocationData savedRecord = MMKV_Utils.getInstance().decodeParcelable("sp_local_run_location_dat_key", RunLocationData.class);
                Timber.e("打印  读取之后的时间 " + TimeUtils.date2String(new Date()) + " 毫秒值" + new Date().getTime());
                Timber.e("savedRecord  " + savedRecord);
            }

            // Runs whether or not the session is running, so the dot keeps following the user
            // during a pause.
            if (mOnLocationChangedListener != null) {
                mOnLocationChangedListener.onLocationChanged(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 验证两点之间的轨迹点是否合格
     */
    private void verifyPoint(double endLat, double endLon) {
        // Wall-clock now, compared against the time string saved with the previous point.
        long currentTime = new Date().getTime();
        List<RunLatLon> points = mPathRecord.getPathLinePoints();
        Timber.e("打印  verifyPoint 开始 判断points.size():  " + points.size());
        if (points != null && points.size() > 0) {
            RunLatLon latLon = points.get(points.size() - 1);
            LatLng startPoint = new LatLng(latLon.getLat(), latLon.getLon());
            LatLng endPoint = new LatLng(endLat, endLon);
            mVerifyPointList[0] = startPoint;
            mVerifyPointList[1] = endPoint;
            float distanceCount = getDistance(mVerifyPointList);

            long lastDataTime = TimeUtils.string2Millis(latLon.getTime());
            long counTtime = currentTime - lastDataTime;
            Timber.e("打印  verifyPoint mVerifyPointList:  " + mVerifyPointList);
            Timber.e("打印  verifyPoint counTtime:  " + counTtime + "currentTime " + currentTime + "  lastDataTime " + lastDataTime + "  distanceCount " + distanceCount);

            // 间隔时间内的距离上限
            boolean isOutProbability = !((counTtime <= 20000 && distanceCount > 200) ||
                    ((counTtime >= 20000 && counTtime <= 60000) && distanceCount > 600) ||
                    ((counTtime >= 60000 && counTtime <= 120000) && distanceCount > 800) ||
                    (counTtime > 120000 && distanceCount > 2000));
            // A reading survives only when its jump from the last stored point fits the window its
            // time gap falls in: up to 20 s allows up to 200 m, 20–60 s up to 600 m, 60–120 s up to
            // 800 m, and gaps over 120 s allow up to 2000 m. At exactly 20 s the 200
            // m limit applies, because the first window matches first. For example, a 10 s gap
            // with a 250 m jump is dropped. A dropped reading is not stored, so the next reading
            // is measured against the same older point, and its gap keeps growing.
            if (!isOutProbability) {
                Timber.e("已经超过人类极限,博尔特2009年记录 9.58, 两次之间的距离 : " + distanceCount);
                return;
            }

        }
        // Reached on the first point, or when the jump fits its time window.
        RunLatLon latLon = new RunLatLon(endLat, endLon);
        mPathRecord.addpoint(latLon);
    }


    /**
     * 将轨迹点转换为高德地图坐标点
     */
    public List<LatLng> traceLocationToMap(List<TraceLocation> traceList) {
        List<LatLng> mapList = new ArrayList<>();
        for (TraceLocation traceLocation : traceList) {
            mapList.add(new LatLng(traceLocation.getLatitude(), traceLocation.getLongitude()));
        }
        return mapList;
    }


    /**
     * -------------------------模拟数据走轨迹 start----------------------------
     */
    long mRunLocationCount = 0;

    /**
     * Disposing the replay ticker stops the simulation. Clearing the handle makes a second call do
     * nothing.
     */
    private void stopSimulationLocation() {
        if (null != mDisposeRunLocation) {
            mDisposeRunLocation.dispose();
            mDisposeRunLocation = null;
        }
    }

    Disposable mDisposeRunLocation;

    List<LatLng> latlngList = new ArrayList<>();   //用于接收轨迹清洗

    /**
     * Replays a recorded trace from the assets at one point per second through
     * updateLocation(LatLng). It stops the ticker once the index passes the end of the list. The
     * replay stops when the view is destroyed.
     */
    private void startSimulationLocation() {
        String assetsTrance = "traceRecord" + File.separator + "AMapTrace.txt";
        List<TraceLocation> mTraceList = TraceAsset.parseLocationsData(getMyActivity().getAssets(), assetsTrance);
        final List<LatLng> mTakeList = traceLocationToMap(mTraceList);
        stopSimulationLocation();
        Observable<Long> longObservable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(24000000000L).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent((IView) this, FragmentEvent.DESTROY_VIEW));
        longObservable.subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposeRunLocation = d;
                Timber.e("打印  onSubscribe " + mDisposeRunLocation);
            }

            @Override
            public void onNext(Long aLong) {
                if (mTakeList.size() > mRunLocationCount) {
                    LatLng latLng = mTakeList.get((int) mRunLocationCount);
                    updateLocation(latLng);
                } else {
                    stopSimulationLocation();
                }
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
     * Simulated-path version of updateLocation. Points are stored unfiltered, the camera is not
     * centred on the first point, and no dot update happens. Mileage, pace and persistence follow
     * the same rules as for real fixes.
     */
    private void updateLocation(LatLng location) {
        mSimpleDateFormatSpeed.setTimeZone(TimeZone.getTimeZone("GMT+0")); //必须带上此行代码，才能正确显示速度时间对应的时间
        if (isStartRun) {
            //画线前先增加点位
            mPathRecord.addpoint(new RunLatLon(location.latitude, location.longitude));
            mPathRecord.setEndTime(TimeUtils.date2String(new Date()));
            double distanceMeter = getDistance(mPathRecord.getLatLngList());  //米
            this.distance = distanceMeter;
            double distance = distanceMeter / 1000;

            try {
                nf.setMaximumFractionDigits(2);
                String strFloat = nf.format(distance);
                double doubleValue = Double.parseDouble(strFloat);
                mPathRecord.setMileage(doubleValue);
            } catch (Exception e) {
                e.printStackTrace();
                mPathRecord.setMileage(distance);
            }

            Long runTime = mPathRecord.getRunTime(); //秒
            if (runTime > 0 && distance > 0.1) {
                double speed = runTime / 60.0 / distance;
                double speed1 = (double) runTime / 60;     //分钟数
                mPathRecord.setSpeed(speed);
                mTvRuningDistance.setText(mDistanceDecimalFormat.format(distance));
                String showTime = TimeUtils.millis2String((long) (speed * 60 * 1000), mSimpleDateFormatSpeed); //公里数据
                mTvRuningSpeed.setText(showTime);
            } else {
                mPathRecord.setSpeed(0);
                mTvRuningDistance.setText("0.0");
                mTvRuningSpeed.setText("00´00″");
            }


            List<LatLng> latLngList2 = mPathRecord.getLatLngList();
            if (!latLngList2.isEmpty()) {
                // Appends one point when the previous call drew the point just before it;
                // otherwise it re-adds the whole list. Example: the first point has size 1, and -1
                // is not 0, so the whole list is added. The second has size 2, and 0 equals the
                // index, so index 1 is appended and the index becomes 1.
                if (linePointIndex != latLngList2.size() - 2) {
                    mPolylineOptions.addAll(latLngList2);
                } else {
                    linePointIndex = latLngList2.size() - 1;
                    mPolylineOptions.add(latLngList2.get(linePointIndex));
                }

                if (mAMap != null) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.latitude, location.longitude), 18));
                }
            }

            mPolylineOptions.colorValues(mColorList); //设置分段颜色
            mPolylineOptions.useGradient(true); //渐变色
            if (null != mAMap) {
                mOriginPolyline = mAMap.addPolyline(mPolylineOptions);
            }


            MMKV_Utils.getInstance().encodeParcelable("sp_local_run_location_dat_key",mPathRecord);
        }
    }

    /**
     * 获取距离
     */
    private float getDistance(LatLng[] pointList) {
        float distance = 0;
        for (int i = 0; i < pointList.length - 1; i++) {
            distance += AMapUtils.calculateLineDistance(pointList[i], pointList[i + 1]);
        }
        return distance;
    }


    /**
     * 获取距离
     */
    private float getDistance(List<LatLng> pointList) {
        float distance = 0;
        if (null == pointList || pointList.size() == 0) {
            return distance;
        }
        for (int i = 0; i < pointList.size() - 1; i++) {
            distance += AMapUtils.calculateLineDistance(pointList.get(i), pointList.get(i + 1));
        }
        return distance;
    }


    /**
     * -------------------------模拟数据走轨迹 end----------------------------
     */


    private void stopLocationMap() {
        try {
            stopRecordRunDurationTime();
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在中心点设置一个标注
     *
     * @param position
     * @param showStr
     * @param icon
     */
    private void createAndAddMarker(LatLng position, String showStr, int icon) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.zIndex(-1);
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(position);
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromResource(icon));
        markerOption.draggable(true);

        mAMap.addMarker(markerOption);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        showRunStateLayout();
        showLockStateLayout();
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mMapView) {
            mMapView.onSaveInstanceState(outState);
        }
        outState.putParcelable(ON_SAVE_KEY_COURSE_DATA, mCourseData);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        KeepAppAliveDemo.onDestroy(getMyActivity());
        super.onDestroyView();

        unBindService();
    }


    /**
     * Removes the keep-screen-on flag, then stops, detaches and destroys the location client, so
     * the next startLocation builds a new one.
     */
    private void unBindService() {
        keepScreenOn(false);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(aMapLocationListener);
            mlocationClient.onDestroy();
            mlocationClient = null;
        }

    }


    /**
     * 保持屏幕常量
     */
    private void keepScreenOn(boolean keepOn) {
        if (null != mMapView) {
            mFlContainer.setKeepScreenOn(keepOn);
        }

    }

    /**
     * 是否锁定Activity  状态更新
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
     * 运动状态更新
     */
    private void showRunStateLayout() {
        RTextViewHelper helper = mTvStartRun.getHelper();
        AppCompatActivity context = getMyActivity();
        if (isStartRun) {
            mFlStartRun.getHelper();
            mTvStartRun.setText("暂停");
            helper.setIconNormalTop(ContextCompat.getDrawable(context, R.drawable.iv_run_pause_icon));

            //重新计算健身时候需要刨除的时间
            if (mPathRecord.getPauseStartTime() > 0) {
                mPathRecord.setPauseEndTime(new Date().getTime());
                long durationPauseCount = mPathRecord.getPauseEndTime() - mPathRecord.getPauseStartTime();
                if (durationPauseCount < 0) {
                    durationPauseCount = 0;
                }
                mPathRecord.setPauseCountTime(durationPauseCount + mPathRecord.getPauseCountTime());
                mPathRecord.setPauseStartTime(0);  //时间调回0
                mPathRecord.setPauseEndTime(0);  //时间调回0

            }
            startUpLocation();

        } else {
            //记录健身暂停的时间点
            if (mPathRecord.getPauseStartTime() <= 0) {
                mPathRecord.setPauseStartTime(new Date().getTime());
            }

            mFlStartRun.getHelper();
            mTvStartRun.setText("开始");
            helper.setIconNormalTop(ContextCompat.getDrawable(context, R.drawable.iv_run_start_icon));
            stopLocationMap();
        }

    }


    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            if (event.getCode() == 20300) {
                mCourseData = (MineCourseListResponse.PageData.CourseData) event.getData();
                EventBus.getDefault().removeStickyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (isLockLayout) {
            showMessage("请先滑动解锁");
        } else {
            showMessage("结束健身才能退出");
        }
        return true;
    }


    /**
     * mFlLockRun  锁屏
     * mFlStartRun  开始
     * mFlStopRun  结束健身
     * mToolbarRightLl1  健身历史
     *
     * @param view
     */
    @OnClick({R.id.m_fl_lock_run, R.id.m_fl_stop_run, R.id.m_fl_start_run, R.id.filter, R.id.m_toolbar_right_ll1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_fl_lock_run: //锁屏
                if (!CommonUtils.isFastDoubleClick()) {
                    //修改锁屏状态
                    if (isLockLayout) {
                        isLockLayout = false;
                        showLockStateLayout();
                    } else {
                        isLockLayout = true;
                        showLockStateLayout();
                    }
                }
                break;
            case R.id.m_fl_start_run:  //开始健身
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
            case R.id.m_fl_stop_run:  //结束健身
                if (!CommonUtils.isFastDoubleClick()) {
                    requestRunStopRule(); //健身过程中的需求规则
                }
                break;
            case R.id.m_toolbar_right_ll1:  //健身记录
                if (!CommonUtils.isFastDoubleClick()) {
                    start(RunHistoryFragment.newInstance(),2);
                }
                break;
            default:
                break;
        }
    }


    private RuningStopInfoPopup mRunStopInfoPopup;

    /**
     * Sends the value 1 as a string. On the success code it shows the rules popup; otherwise it
     * shows the server message.
     */
    private void requestRunStopRule() {
        int locationSwitch = 1;
        Observable<JsonObject> temp = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class).findRunStopRule(locationSwitch + "");
        RxUtils.applySchedulersNormal(this, "").apply(temp)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            RunStopRuleResponse runStopRuleResponse = mGson.fromJson(jsonObject, RunStopRuleResponse.class);
                            if (runStopRuleResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                showRunStopPopup(runStopRuleResponse);
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), runStopRuleResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 展示弹窗中数据
     */
    private void showRunStopPopup(RunStopRuleResponse runStopRuleResponse) {
        Activity activity = getMyActivity();
        RunStopRuleResponse.RunStopRuleData data = runStopRuleResponse.getData();
        data.setCurrentMileage(mPathRecord.getMileage());
        data.setCurrentTime(mPathRecord.getRunTime());

        if (null != mRunStopInfoPopup && mRunStopInfoPopup.isShow()) {
            mRunStopInfoPopup.dismiss();
            mRunStopInfoPopup = null;
        }

        mRunStopInfoPopup = new RuningStopInfoPopup(activity);
        mRunStopInfoPopup.setRunStateInfo("", false, "", false, runStopRuleResponse.getData());
        mRunStopInfoPopup.setListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                try {
                    if (!CommonUtils.isFastDoubleClick()) {
                        if (mPathRecord.getMileage() < data.getMileage() || mPathRecord.getRunTime() < data.getRunTime()) {
                            GlobalPopupUtil.showResponsePopupSelect(activity, "条件未满足是否结束并提交数据", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    submitRuningData();
                                }
                            }, false, false);
                        } else {
                            submitRuningData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(mRunStopInfoPopup)
                .show();
    }


    /**
     * 提交数据
     */
    private void submitRuningData() {
        mPathRecord.setEndTime(TimeUtils.date2String(new Date()));
        String json = mGson.toJson(mPathRecord);
        Observable<GlobalResponseData> temp = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class).saveRunLineData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        RxUtils.applySchedulersNormal(this, "").apply(temp)
                .subscribe(new ErrorHandleSubscriber<GlobalResponseData>(mRxErrorHandler) {
                    @Override
                    public void onNext(GlobalResponseData globalResponseData) {
                        try {
                            if (globalResponseData.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                isStartRun = false;
                                showRunStateLayout();
                                stopLocationMap();
                                MMKV_Utils.getInstance().removeKey("sp_local_run_location_dat_key");
                                if (null != mRunStopInfoPopup) {
                                    mRunStopInfoPopup.dismiss();
                                    mRunStopInfoPopup = null;
                                }
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "健身记录提交成功", new OnConfirmListener() {
                                     @Override
                                    public void onConfirm() {
                                        showMessage("跑步结束");
                                         getMyActivity().finish();
                                    }
                                },false);
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), globalResponseData.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }


    /**
     * Clears the map and moves the camera to fit latlngList with 100 px padding. It then draws it
     * as a 30-wide geodesic polyline with a random colour, each ARGB channel 50 to 254.
     */
    private void adddPolylinesWithTexture() {
        LatLngBounds.Builder b = LatLngBounds.builder();

        //获取路线图的长方形区域，在必要的时候能通过AMap.moveCamera(update) 移动视图用到
        for (int i = 0; i < latlngList.size(); i++) {
            b.include(latlngList.get(i));
        }
        mAMap.clear();
        LatLngBounds bounds = b.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100)); //移动到能展示全view的最大zoom级别。

        //构造 PolylineOptions 对象
        PolylineOptions options = new PolylineOptions();
        options.width(30);  //线宽

        //添加点串
        options.addAll(latlngList);
        //随机颜色
        options.color(Color.argb((int) (50 + Math.random() * 205), (int) (50 + Math.random() * 205), (int) (50 + Math.random() * 205), (int) (50 + Math.random() * 205)));

        //添加 Polyline
        mPolyline = mAMap.addPolyline(options);

        //是否绘制大地线
        mPolyline.setGeodesic(true);

    }

    @Override
    public String getToolbarTitle() {
        return "健身中";
    }

    @Override
    public boolean isBack() {
        return false;
    }

    @Override
    public void setData(Object o) {
    }

}
