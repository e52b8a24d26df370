/*
 * Runs a timed workout screen tied to one course. It restores today's saved workout record or
 * starts a new one, then ticks once per second to show elapsed time, saving the record every four
 * seconds. Each tick also compares the latest location fix with the course point and pauses the
 * count automatically beyond 500 metres. Course data can come from saved instance state, the
 * persisted record, a sticky event or a network lookup by id. Location fixes flow from the map's
 * location source into a shared field that the timer reads. Ending fetches a minimum-duration
 * rule, shows a popup and posts the record; on success the persisted copy is removed and the
 * activity finishes.
 */
package com.cymenia.edu.ui.student.run;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonres.widget.CircleImageView;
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
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.greendao.RunLocationData;
import com.cymenia.edu.bean.response.CourseDataResponse;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.bean.response.RunStopRuleResponse;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.dialog.RuningStopInfoPopup;
import com.cymenia.edu.ui.student.run_history.RunHistoryFragment;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.MMKV_Utils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Keeps its workout state in plain fields shared by the timer, the location callback, the click
 * handler and the network callbacks, all of which read and update mPathRecord.
 */
public class RuningNotFragment extends MySuportFragment {

    /**
     * Bundle key written in onSaveInstanceState and read back at the start of initData, so the
     * course survives recreation of the fragment.
     */
    public static final String ON_SAVE_KEY_COURSE_DATA = "on_save_key_course_data";

    @BindView(R.id.m_iv_course_image)
    CircleImageView mIvCourseImage;
    @BindView(R.id.m_tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.m_tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.m_tv_course_code)
    TextView mTvCourseCode;
    @BindView(R.id.m_tv_course_time)
    TextView mTvCourseTime;
    @BindView(R.id.m_tv_course_location)
    TextView mTvCourseLocation;
    @BindView(R.id.m_tv_join_state)
    RTextView mTvJoinState;
    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.m_tv_run_location)
    RTextView mTvRunLocation;
    @BindView(R.id.m_tv_run_location_hint_text)
    TextView mTvRunLocationHintText;
    @BindView(R.id.m_fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.m_tv_run_not_h_text)
    RTextView mTvRunNotHText;
    @BindView(R.id.m_tv_run_not_m_text)
    RTextView mTvRunNotMText;
    @BindView(R.id.m_tv_run_not_s_text)
    RTextView mTvRunNotSText;
    @BindView(R.id.m_tv_start_run)
    RTextView mTvStartRun;
    @BindView(R.id.m_fl_start_run)
    RFrameLayout mFlStartRun;
    @BindView(R.id.m_fl_lock_run)
    RFrameLayout mFlLockRun;
    @BindView(R.id.m_fl_stop_run)
    RFrameLayout mFlStopRun;
    @BindView(R.id.m_ll_run_control_layout)
    LinearLayout mLlRunControlLayout;
    @BindView(R.id.m_sliding_button_lock_layout)
    SlidingButtonLayout mSlidingButtonLockLayout;
    @BindView(R.id.m_ll_lock_layout)
    LinearLayout mLlLockLayout;


    /**
     * Course whose latitude and longitude are the centre of the 500 metre range check and whose id
     * ties the persisted record to this course. It may be replaced by a sticky event or by the
     * network refresh.
     */
    private MineCourseListResponse.PageData.CourseData mCourseData;

    private AMap mAMap;//地图对象
    /**
     * While true, each timer tick recomputes and stores the elapsed time. It starts true, so a
     * fresh screen counts from the first tick.
     */
    boolean isStartRun = true;//是否正在运动
    /**
     * True swaps the control row for the slide-to-unlock layout; onBackPressedSupport also reads
     * it to pick its message.
     */
    boolean isLockLayout = false;
    /**
     * Set only when the range check itself paused the count, so the range check resumes only its
     * own pauses and never undoes a pause the user made.
     */
    boolean isRangePause = false;//是否因超出范围而暂停
    /**
     * Handle of the current per-second timer, kept so a restart can dispose the previous one and
     * at most one timer updates the record at a time.
     */
    Disposable mDisposeRunDuration;
    /**
     * The record that is persisted and submitted: start time, accumulated pause time, open pause
     * markers, run seconds and the course id.
     */
    RunLocationData mPathRecord = new RunLocationData(2);//记录运动数据
    private boolean mShowLocationCenter = true;//是否以地图中心点定位

    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    /**
     * Takes no arguments; the course arrives later through saved state, the persisted record or
     * the sticky event.
     */
    public static RuningNotFragment newInstance() {
        RuningNotFragment fragment = new RuningNotFragment();
        return fragment;
    }

    @BindView(R.id.m_tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.m_toolbar_back_layout)
    RTextView mToolbarBackLayout;
    @BindView(R.id.m_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.m_ll_tool_bar)
    LinearLayout mLlToolBar;

    /**
     * Created lazily by startLocation and destroyed and nulled in deactivate, so a later
     * activation builds a new client.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Set when the map activates the location layer and cleared on deactivate.
     */
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;//位置发现改变回调接口


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // These app-wide objects must be in place before initData, because the network callbacks
        // use mGson, mRepositoryManager and mRxErrorHandler.
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_runing_not, container, false);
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
    public void initData(Bundle savedInstanceState) {
        // After recreation the bundle holds the course written by onSaveInstanceState. A parcel
        // failure is caught so setup goes on with whatever course is already set.
        if (savedInstanceState != null) {
            try {
                MineCourseListResponse.PageData.CourseData course = savedInstanceState.getParcelable(ON_SAVE_KEY_COURSE_DATA);
                if (null != course)
                    mCourseData = course;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mMapView != null) {
            // MapView needs its lifecycle forwarded; onCreate must come before getMap in initMap.
            mMapView.onCreate(savedInstanceState);
        }

        mToolbarBackLayout.setVisibility(View.GONE);
        mToolbarRightLl1.setVisibility(View.VISIBLE);
        mToolbarRightLl1.setText("健身记录");

        // Finishing the slide is the only way out of the locked layout besides the lock button: it
        // clears the flag and shows the control row again.
        mSlidingButtonLockLayout.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            @Override
            public void onFinshDragDone() {
                isLockLayout = false;
                showLockStateLayout();
            }
        });

        try {
            // The battery optimisation whitelist exists from Android 6.0 (M) onwards. When the app
            // is not on it, the user is sent to the system page to add it by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断 Android 版本
                AppCompatActivity mActivity = getMyActivity();
                Timber.d("打印   电量优化白名单 是否开启 " + EasyKeepAlive.isWhiteList(mActivity));
                if (!EasyKeepAlive.isWhiteList(mActivity)) {
                    //向系统申请加入电量优化白名单  跳转系统设置页面让用户自己手动开启
                    EasyKeepAlive.requestSystemWhiteList(mActivity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mToolbarTitle.setText("健身中");

        try {
            // A persisted record is reused only if it started today and its stored course id
            // matches the current course. Example: a record from yesterday is deleted and the
            // workout restarts from now. If no course is known yet, the record's own course is
            // adopted first, so that check compares the course with itself.
            RunLocationData savedRecord =
                    MMKV_Utils.getInstance().decodeParcelable("sp_local_run_location_dat_key", RunLocationData.class);

            boolean verifyRecord = verifyRecordIsToday(savedRecord);
            if (savedRecord != null) {
                if (verifyRecord) {
                    if (mCourseData == null)
                        mCourseData = savedRecord.getmCourseData();
                    // The course id is an int but the record stores a string, so it is turned into
                    // text before comparing; course 15 matches only the string "15".
                    if (mCourseData != null && (mCourseData.getCourseId() + "").equals(savedRecord.getCourseId())) {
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

            // Only a fresh record gets a new start time. A reused record keeps its original start,
            // so elapsed time carries on across restarts of the screen.
            if (null == savedRecord) {
                long currentTimeMillis = new Date().getTime();
                mPathRecord.setStartTime(TimeUtils.millis2String(currentTimeMillis));
                mPathRecord.setStartTimeMillis(currentTimeMillis);
            }
            // The course is stamped onto the record so the next launch's same-day and same-course
            // check can match it.
            if (null != mCourseData) {
                String courseId = mCourseData.getCourseId() + "";
                mPathRecord.setCourseId(courseId);
                mPathRecord.setmCourseData(mCourseData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The header is drawn with whatever course is known now and redrawn when
        // requestCourseDataById succeeds.
        showCourseInfo();

        KeepAppAliveDemo.OnCreate(getMyActivity());

        requestCourseDataById();

        initMap();

        // The map is set up before the timer starts; the first tick comes one second later, and
        // until a fix arrives it shows the waiting text.
        startRuningNotState();
    }


    private void initMap() {
        // The map is fetched and styled only on the first call; later calls leave the existing
        // style and location source alone.
        try {
            if (mAMap == null) {
                mAMap = mMapView.getMap();//地图控制对象
                setUpMapSetting();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpMapSetting() {
        // The location source must be set before setMyLocationEnabled(true), which makes the map
        // call activate and start the location client.
        mAMap.setLocationSource(this.locationSource);
        MyLocationStyle locationStyle = new MyLocationStyle();    //自定义小蓝点
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.iv_runing_gps_location_icon));// 设置小蓝点的图标

        locationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        // Stroke and fill are fully transparent, so only the custom icon shows and no accuracy
        // circle is drawn.
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色


        locationStyle.myLocationType(4);
        locationStyle.strokeWidth(1);
        mAMap.setMyLocationStyle(locationStyle); //设置小蓝点的样式

        mAMap.getUiSettings().setMyLocationButtonEnabled(true); //设置默认定位按钮是否显示，非必需设置。
        mAMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮是否显示
        mAMap.getUiSettings().setCompassEnabled(false); //设置指南针是否显示

        // Turning this on is what triggers locationSource.activate; turning it off would call
        // deactivate and destroy the client.
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
    }

    //定位回调
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored. Error code 0 means success; other codes are only logged,
            // so the last good fix in mAmpLocation is still used by the range check.
            if (aMapLocation == null) {
                return;
            }
            if (aMapLocation.getErrorCode() == 0) {
                Timber.e("纬度信息为" + aMapLocation.getLatitude() + "\n经度信息为" + aMapLocation.getLongitude());
                updateLocation(aMapLocation);
            } else {
                Timber.e("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    };


    /**
     * 激活定位
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            // The map hands over its listener here; it is stored and then location updates start.
            mOnLocationChangedListener = onLocationChangedListener;
            startLocation();
        }

        @Override
        public void deactivate() {
            // Stops and destroys the client and nulls it, so the next activate runs the full setup
            // in startLocation again.
            mOnLocationChangedListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }
    };


    /**
     * Milliseconds between location fixes. The timer ticks every second, so most fixes are read by
     * about two range checks.
     */
    private final Long interval = 2000L;

    private void startLocation() {
        // The first activation builds and configures a client for continuous, high-accuracy fixes
        // with address text. Later activations with a live client only re-attach the listener and
        // restart it.
        if (null == mlocationClient) {
            AppCompatActivity mActivity = getMyActivity();
            mlocationClient = new AMapLocationClient(mActivity);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否GPS优先
            mLocationOption.setGpsFirst(false);
            //设置网络请求超时时间
            mLocationOption.setHttpTimeOut(30000);
            //设置定位间隔
            mLocationOption.setInterval(interval);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);

            //设置是否只定位一次
            mLocationOption.setOnceLocation(false);

            //设置是否获取最近3s内精度最高的一次定位结果
            mLocationOption.setOnceLocationLatest(false);

            //设置定位请求协议
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

            //设置是否使用传感器
            mLocationOption.setSensorEnable(false);
            //设置是否开启wifi扫描
            mLocationOption.setWifiScan(true);
            //设置是否使用缓存定位
            mLocationOption.setLocationCacheEnable(true);
            //设置逆地理信息的语言
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);


            // Options and listener are attached before startLocation so the first fix already uses
            // them and reaches aMapLocationListener.
            mlocationClient.setLocationOption(mLocationOption);
            //设置定位监听,开启定位之前都需要设置定位监听
            mlocationClient.setLocationListener(aMapLocationListener);
            //启动定位
            mlocationClient.startLocation();
        } else {
            mlocationClient.setLocationListener(aMapLocationListener);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Latest successful fix, written by the location callback and read on each timer tick and by
     * the distance helpers; null until the first fix. It is volatile so a new reference written in
     * the callback is seen by later reads.
     */
    private volatile AMapLocation mAmpLocation;


    private void updateLocation(AMapLocation aMapLocation) {
        // Picks the label shown for the position: the POI name if present, else the AOI name, else
        // the full address with country, province, city, district, street and street number
        // removed, leaving a shorter local part.
        try {
            mAmpLocation = aMapLocation;
            String address = mAmpLocation.getAddress();
            String country = mAmpLocation.getCountry();
            String province = mAmpLocation.getProvince();
            String city = mAmpLocation.getCity();
            String district = mAmpLocation.getDistrict();
            String street = mAmpLocation.getStreet();
            String streetNum = mAmpLocation.getStreetNum();
            String poiName = mAmpLocation.getPoiName();
            String aoiName = mAmpLocation.getAoiName();
            if (!TextUtils.isEmpty(poiName)) {
                address = poiName;
            } else if (!TextUtils.isEmpty(aoiName)) {
                address = aoiName;
            } else {
                address = address.replace(country, "")
                        .replace(province, "").replace(city, "")
                        .replace(district, "").replace("", "")
                        .replace(street, "").replace(streetNum, "");
            }
            // The view is checked because a fix can arrive after the view is gone. Any exception
            // here is caught, so a bad fix leaves the label and icon as they were.
            if (null != mTvRunLocation) { // 显示地址
                mTvRunLocation.setText(address);
            }

            // Uses the same 500 metre limit as the per-second check, so the icon and the hint text
            // agree for a given fix.
            boolean locationIsSign = disposeLocationDistance();
            AppCompatActivity mActivity = getMyActivity(); // 显示是否在范围内
            Drawable mDrawableLocationY = ContextCompat.getDrawable(mActivity, R.drawable.iv_attendance_location_status_y);
            Drawable mDrawableLocationN = ContextCompat.getDrawable(mActivity, R.drawable.iv_attendance_location_status_n);
            if (locationIsSign) {
                mTvRunLocation.getHelper().setIconNormalLeft(mDrawableLocationY);
            } else {
                mTvRunLocation.getHelper().setIconNormalLeft(mDrawableLocationN);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }




    //计算两点之间距离
    private boolean disposeLocationDistance() {
        // Returns true only with a fix whose straight-line distance to the course point is under
        // 500 metres; without a fix it returns false. Example: 320 m gives true, exactly 500 m
        // gives false.
        if (mAmpLocation != null) {
            double latitude =  mAmpLocation.getLatitude();
            double longitude = mAmpLocation.getLongitude();
            List<LatLng> routeOverlays = new ArrayList<>();
            double courseLat = mCourseData.getLat();
            double courseLon = mCourseData.getLon();
            LatLng latLng = new LatLng(latitude, longitude);
            LatLng courseLatLng = new LatLng(courseLat, courseLon);

            routeOverlays.add(latLng);
            routeOverlays.add(courseLatLng);

            float lineAllDistance = getDistance(routeOverlays);

            int distance = 500;//default
            if (lineAllDistance < distance) {
                return true;
            }
        }
        return false;
    }


    private float getDistance(List<LatLng> list) {
        // Sums the lengths between consecutive points. With the two points used here that is a
        // single segment; a single point gives 0 because the loop does not run.
        float distance = 0;
        if (list == null || list.size() == 0) {
            return distance;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            LatLng firstLatLng = list.get(i);
            LatLng secondLatLng = list.get(i + 1);
            double betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng);
            distance = (float) (distance + betweenDis);
        }
        return distance;
    }




    private boolean verifyRecordIsToday(RunLocationData record) {
        // False for a null record and on any exception, so an unreadable record is treated as
        // stale and deleted by initData.
        boolean isToday = false;
        try {
            if (null != record) {
                MineCourseListResponse.PageData.CourseData localCacheCourseData = record.getmCourseData();
                long localCacheTime = record.getStartTimeMillis();
                // Judged by the record's start time only, so a workout that began before midnight
                // counts as stale after midnight.
                isToday = TimeUtils.isToday(localCacheTime); // 判断本地缓存数据是否过期
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isToday;
    }


    private void showCourseInfo() {
        // Fills the header from mCourseData. With no course, or on a failed lookup, the exception
        // is caught and the views stay as they were.
        try {
            String imageUrl = mCourseData.getImages();
            CommonImageConfigImpl builder = GlideImageFactory.createImageConfig(mIvCourseImage, imageUrl);
            ImageLoader mImageLoader = ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader();
            mImageLoader.loadImage(getContext(), builder);

            String courseName = mCourseData.getCourseName();
            mTvCourseName.setText(courseName);
            String teacherName = "教师：" + mCourseData.getFullName();
            mTvTeacherName.setText(teacherName);
            String courseCode = "课程编号：" + mCourseData.getCourseId();
            mTvCourseCode.setText(courseCode);
            String time = mCourseData.getAllTimeStr();
            mTvCourseTime.setText(time);
            String courseLocation = mCourseData.getLocationName();
            mTvCourseLocation.setText(courseLocation);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void requestCourseDataById() {
        // Does nothing without a course, since the lookup needs its id.
        if (null == mCourseData) return;
        int CourseId = mCourseData.getCourseId();
        //数据调取接口
        Observable<JsonObject> data = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findCourseDataById(CourseId);
        RxUtils.applySchedulersNormal(this, "").apply(data)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject data) {
                        CourseDataResponse response = mGson.fromJson(data, CourseDataResponse.class);
                        int code = response.getCode();
                        if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            mCourseData = response.getData();
                            if (null != mCourseData) {
                                String courseId = mCourseData.getCourseId() + "";
                                if (null != mPathRecord) {
                                    mPathRecord.setCourseId(courseId);
                                    mPathRecord.setmCourseData(mCourseData);
                                }
                            }
                            showCourseInfo();
                        }
                    }
                });
    }


    @Override
    public void onVisible() {
        super.onVisible();
        Timber.e("打印 onVisible 执行");
        // Redraws both button layouts from the current flags, then restarts the timer;
        // startRecordRunDurationTime disposes any running timer first, so only one keeps ticking.
        showRunStateLayout();
        showLockStateLayout();
        startRuningNotState();

        if (mMapView != null) {
            mMapView.onResume();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        // Stored so initData can restore the course when the fragment is recreated.
        outState.putParcelable(ON_SAVE_KEY_COURSE_DATA, mCourseData);
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        if (mMapView != null) {
            mMapView.onPause();
        }


    }


    @Override
    public void onDestroyView() {
        // The map is destroyed and the timer disposed before super.onDestroyView; the lifecycle
        // binding on DESTROY_VIEW would also end the timer.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        stopRuningNotState();
        super.onDestroyView();
        KeepAppAliveDemo.onDestroy(getMyActivity());
    }


    //================= 计时 ====================

    public void startRuningNotState() {
        // The timer starts unless CommonUtils.isFastDoubleClickTo1500() returns true, in which
        // case the timer already running is left alone.
        if (!CommonUtils.isFastDoubleClickTo1500()) {
            startRecordRunDurationTime();
        }
    }


    public void stopRuningNotState() {
        // Disposes the current timer; can be called repeatedly, since a null handle means nothing
        // is running.
        stopRecordRunDurationTime();
    }

    /**
     * Formats elapsed milliseconds as hours, minutes and seconds. It is set to GMT+0 in
     * startRecordRunDurationTime so no local offset shifts the result: 3,725,000 ms becomes
     * 01:02:05. Hours wrap after 24.
     */
    SimpleDateFormat mSimpleDateFormatDuration = new SimpleDateFormat("HH:mm:ss");

    /**
     * 开始计时
     */
    private void startRecordRunDurationTime() {
        Timber.e("打印现在的线程  " + Thread.currentThread());
        // Must be set before the first tick formats a duration; with the device time zone, a zero
        // duration would show the local offset instead.
        mSimpleDateFormatDuration.setTimeZone(TimeZone.getTimeZone("GMT+0"));


        // Disposing first keeps a single timer. The interval emits after one second and then every
        // second, the take limit caps the tick count, and the lifecycle binding ends it at
        // DESTROY_VIEW.
        stopRecordRunDurationTime();
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(2400000000L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  /*回到主线程更新界面*/
                .compose(RxLifecycleUtils.bindUntilEvent((IView) this, FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so stopRecordRunDurationTime can cancel this subscription.
                        mDisposeRunDuration = disposable;
                        Timber.e("打印  onSubscribe " + disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        try {
                            // The range check runs on every tick even while paused, so a pause
                            // caused by range can resume as soon as the user comes back.
                            verifyRunLocationIsAmidst();


                            if (isStartRun) { //运动时长 = 当前时间 - 起始时间 - 累计暂停时间
                                // Example: started 10:00:00, now 10:30:00, 300,000 ms of pauses
                                // give 1,500,000 ms, stored as 1500 run seconds and shown as 00,
                                // 25, 00.
                                long startTimeMillis = mPathRecord.getStartTimeMillis();
                                long endTimeMillis = System.currentTimeMillis();
                                long pauseCountTime = mPathRecord.getPauseCountTime();
                                long totalCountTime = endTimeMillis - startTimeMillis - pauseCountTime;
                                // Clamped so a clock moved backwards never yields a negative
                                // duration or a negative run time.
                                if (totalCountTime < 0) totalCountTime = 0;
                                mPathRecord.setRunTime(totalCountTime / 1000);
                                String localDuration = TimeUtils.millis2String(totalCountTime, mSimpleDateFormatDuration);
                                Timber.e("打印 时间 " + localDuration);
                                String[] split = localDuration.split(":");
                                if (split.length == 3) {
                                    mTvRunNotHText.setText(split[0]);
                                    mTvRunNotMText.setText(split[1]);
                                    mTvRunNotSText.setText(split[2]);
                                }

                                // Saves on ticks 4, 8, 12 and so on; tick 0 is skipped. The
                                // re-read below is only logged. Saving happens only while
                                // counting, so once a submit clears isStartRun the removed record
                                // is not written back.
                                if (aLong != 0 && aLong % 4 == 0L) {//每四秒保存一次本地记录
                                    Timber.e(aLong + "打印现在的线程  " + Thread.currentThread());

                                    MMKV_Utils.getInstance().encodeParcelable("sp_local_run_location_dat_key", mPathRecord);

                                    RunLocationData savedRecord = MMKV_Utils.getInstance().decodeParcelable("sp_local_run_location_dat_key", RunLocationData.class);
                                    Timber.e("打印  读取之后的时间 " + TimeUtils.date2String(new Date()) + " 毫秒值" + new Date().getTime());
                                    Timber.e("savedRecord  " + savedRecord);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Timber.e("打印  onError " + throwable);
                    }

                    @Override
                    public void onComplete() {
                        Timber.e("打印  onComplete ");
                    }
                });


    }


    //验证当前位置是否在有效活动范围内
    private void verifyRunLocationIsAmidst() {
        // Three outcomes: no fix shows a grey waiting text; beyond 500 m shows red text with the
        // overshoot and pauses once; within range shows grey text and resumes only a pause the
        // range check caused. Example: 730 m gives an overshoot of 230 m.
        String locationText = "";
        if (null == mAmpLocation) {
            locationText = "获取位置信息中...";
        } else {
            float countDistance = disposeLocationDistanceCount();
            if (null != mCourseData) {
                float maxDistance = 500;
                // The red branch returns early so the grey colour and text at the end do not
                // overwrite it.
                if (countDistance > maxDistance) {
                    locationText = String.format("当前位置已超出可运动有效范围%d米", (int) (countDistance - maxDistance));
                    mTvRunLocationHintText.setTextColor(ContextCompat.getColor(getMyActivity(), R.color.color_FF4848));
                    mTvRunLocationHintText.setText(locationText);
                    if (isStartRun) { //设置运动状态
                        isStartRun = false;
                        isRangePause = true;
                        showRunStateLayout();
                    }
                    return;
                }
                // A manual pause has isRangePause false, so returning into range does not restart
                // it.
                if (!isStartRun && isRangePause) {
                    isRangePause = false;
                    isStartRun = true;
                    showRunStateLayout();
                }
                locationText = "当前位置在可运动有效范围内";
            }
        }
        mTvRunLocationHintText.setTextColor(ContextCompat.getColor(getMyActivity(), R.color.color_666666));
        mTvRunLocationHintText.setText(locationText);
    }

    //计算与当前的距离
    private float disposeLocationDistanceCount() {
        // Distance in metres from the last fix to the course point, or 0 when there is no fix yet.
        float distance = 0;
        if (mAmpLocation != null) {
            double latitude = mAmpLocation.getLatitude();
            double longitude = mAmpLocation.getLongitude();
            List<LatLng> routeOverlays = new ArrayList<>();
            double courseLat = mCourseData.getLat();
            double courseLon = mCourseData.getLon();
            LatLng latLng = new LatLng(latitude, longitude);
            LatLng courseLatLng = new LatLng(courseLat, courseLon);

            routeOverlays.add(latLng);
            routeOverlays.add(courseLatLng);

            distance = getDistance(routeOverlays);
        }

        return distance;
    }


    private void stopRecordRunDurationTime() {
        // The handle is nulled after dispose so later calls and restarts see that nothing is
        // running.
        Timber.e(" 执行了 stopRecordRunDurationTime");
        if (null != mDisposeRunDuration) {
            mDisposeRunDuration.dispose();
            mDisposeRunDuration = null;
        }
    }


    private void showLockStateLayout() {
        // Exactly one of the lock layout and the control row is visible at any time.
        if (isLockLayout) {
            mLlLockLayout.setVisibility(View.VISIBLE);
            mLlRunControlLayout.setVisibility(View.GONE);
        } else {
            mLlLockLayout.setVisibility(View.GONE);
            mLlRunControlLayout.setVisibility(View.VISIBLE);
        }
    }


    //显示开启或暂停
    private void showRunStateLayout() {
        // Besides the button, this keeps the pause bookkeeping, so it must run exactly once after
        // each change of isStartRun. Running: any open pause is closed and its length added to the
        // total. Paused: the pause start is stamped now. Example: paused at 10:10:00, resumed at
        // 10:13:00 adds 180,000 ms.
        RTextViewHelper runStateHelper = mTvStartRun.getHelper();
        AppCompatActivity mActivity = getMyActivity();
        if (isStartRun) { //运动中，显示暂停按钮并累计暂停时长
            mFlStartRun.getHelper();
            mTvStartRun.setText("暂停");
            runStateHelper.setIconNormalTop(ContextCompat.getDrawable(mActivity, R.drawable.iv_run_pause_icon));


            // A pause start of 0 means no pause is open, so switching from running to running adds
            // nothing.
            if (mPathRecord.getPauseStartTime() > 0) {
                mPathRecord.setPauseEndTime(new Date().getTime());
                long pauseCount = mPathRecord.getPauseEndTime() - mPathRecord.getPauseStartTime();
                if (pauseCount < 0) pauseCount = 0;
                mPathRecord.setPauseCountTime(pauseCount + mPathRecord.getPauseCountTime());
                mPathRecord.setPauseStartTime(0);
                mPathRecord.setPauseEndTime(0);
            }
        } else { //已暂停，显示开始按钮
            mPathRecord.setPauseStartTime(new Date().getTime());
            mFlStartRun.getHelper();
            mTvStartRun.setText("开始");
            runStateHelper.setIconNormalTop(ContextCompat.getDrawable(mActivity, R.drawable.iv_run_start_icon));


        }
    }


    @Override
    protected void receiveStickyEvent(GlobalStickyEvent stickyEvent) {
        super.receiveStickyEvent(stickyEvent);
        try {
            // Only the event with code 20300 carries the course; it is removed after use so it is
            // not delivered again. A failed cast is caught and the course stays unchanged.
            int eventCode = stickyEvent.getCode();
            if (eventCode == 20300) {
                mCourseData = (MineCourseListResponse.PageData.CourseData) stickyEvent.getData();
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed and only shows a message; the screen is left through a
        // successful submit, which finishes the activity.
        if (isLockLayout) {
            showMessage("请先滑动解锁");
        } else {
            showMessage("结束健身才能退出");
        }
        return true;
    }

    @Override
    public void setData(Object data) {
    }

    @OnClick({R.id.m_fl_lock_run, R.id.m_fl_start_run, R.id.m_fl_stop_run, R.id.m_toolbar_right_ll1, 2131296677})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_fl_stop_run: //结束
                // Each button ignores clicks that CommonUtils.isFastDoubleClick() reports as too
                // quick.
                if (!CommonUtils.isFastDoubleClick()) {
                    requestRunStopRule();
                }
                break;
            case R.id.m_toolbar_right_ll1://健身记录
                if (!CommonUtils.isFastDoubleClick()) {
                    start(RunHistoryFragment.newInstance(), 2);
                }
                break;
            case R.id.m_fl_start_run: //开始/暂停
                if (!CommonUtils.isFastDoubleClick()) {
                    // Any manual toggle clears isRangePause, so the range check will not reverse a
                    // user's pause. A manual resume while out of range is paused again on the next
                    // tick.
                    isRangePause = false;
                    if (isStartRun) { //暂停
                        isStartRun = false;
                        showRunStateLayout();
                    } else {
                        isStartRun = true;
                        showRunStateLayout();
                    }
                }
                break;
            case R.id.m_fl_lock_run: //锁定 锁屏
                if (!CommonUtils.isFastDoubleClick()) {
                    // The lock button only locks in practice, since the control row holding it is
                    // hidden once locked; unlocking goes through the slide.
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
     * Kept so a repeated stop request can dismiss the old popup, and so a successful submit can
     * close it.
     */
    private RuningStopInfoPopup mRunStopInfoPopup;

    private void requestRunStopRule() {
        // On the success code the popup opens with the rule; other codes show the server's
        // message, and transport errors go to mRxErrorHandler.
        Observable<JsonObject> data = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findRunStopRule("2");
        RxUtils.applySchedulersNormal(this, "").apply(data)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject data) {
                        try {
                            RunStopRuleResponse response = mGson.fromJson(data, RunStopRuleResponse.class);
                            int code = response.getCode();
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                showRunStopPopup(response);
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), response.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void showRunStopPopup(RunStopRuleResponse response) {
        // Copies the current run seconds into the rule data so the popup can show them next to the
        // required time.
        Activity mActivity = getMyActivity();
        RunStopRuleResponse.RunStopRuleData data = response.getData();
        data.setCurrentTime(mPathRecord.getRunTime());
        data.setRunCourse(false);
        if (mRunStopInfoPopup != null && mRunStopInfoPopup.isShow()) {
            mRunStopInfoPopup.dismiss();
            mRunStopInfoPopup = null;
        }
        mRunStopInfoPopup = new RuningStopInfoPopup(mActivity);
        mRunStopInfoPopup.setRunStateInfo("", false,
                "", false, response.getData());
        mRunStopInfoPopup.setListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                try {
                    if (!CommonUtils.isFastDoubleClick()) {
                        // Meeting the rule submits at once; otherwise the user must confirm ending
                        // early. Example: rule 1800 s and run 1200 s shows the confirm dialog
                        // first.
                        if (mPathRecord.getRunTime() >= data.getRunTime()) {
                            submitRuningData(true);
                        } else {
                            GlobalPopupUtil.showResponsePopupSelect(mActivity,
                                    "条件未满足是否结束并提交数据", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            submitRuningData(false);
                                        }
                                    }, false, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);

        // A new popup is built on each call, so it is destroyed when dismissed rather than reused.
        XPopup.Builder builder = new XPopup.Builder(mActivity)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个

                .moveUpToKeyboard(false) //因为不需要弹窗跟随软键盘移动，所以关掉这个功能
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                });
        builder.asCustom(mRunStopInfoPopup).show();
    }


    private void submitRuningData(boolean isComplete) {
        // Posts JSON with the course id, the run time in seconds, the stored start time and the
        // current time as end time.
        Map<String, Object> runDataResult = new HashMap<>();
        runDataResult.put("courseId", mPathRecord.getCourseId());
        runDataResult.put("keepTime", mPathRecord.getRunTime());
        runDataResult.put("startTime", mPathRecord.getStartTime());
        runDataResult.put("endTime", TimeUtils.date2String(new Date()));

        String runDataResultJson = mGson.toJson(runDataResult);

        Observable<GlobalResponseData> data = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .saveNotRunData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), runDataResultJson));
        RxUtils.applySchedulersNormal(this, "").apply(data)
                .subscribe(new ErrorHandleSubscriber<GlobalResponseData>(mRxErrorHandler) {
                    @Override
                    public void onNext(GlobalResponseData data) {
                        try {
                            int code = data.getCode();
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // On success counting stops and the persisted record is deleted,
                                // so the next launch starts a fresh workout. The activity finishes
                                // only after the user confirms the success hint.
                                isRangePause = false;
                                isStartRun = false;
                                MMKV_Utils.getInstance().removeKey("sp_local_run_location_dat_key");
                                showRunStateLayout();
                                if (null != mRunStopInfoPopup) {
                                    mRunStopInfoPopup.dismiss();
                                    mRunStopInfoPopup = null;
                                }
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "健身记录提交成功", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        showMessage("健身结束");
                                        getMyActivity().finish();
                                    }
                                }, false);
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), data.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    private void submitRuningData2(boolean isComplete) {

        int CourseId = mCourseData.getCourseId();
        //数据调取接口
        Observable<GlobalResponseData> data = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .saveNotRunDataState(CourseId + "", isComplete);
        RxUtils.applySchedulersNormal(this, "").apply(data)
                .subscribe(new ErrorHandleSubscriber<GlobalResponseData>(mRxErrorHandler) {
                    @Override
                    public void onNext(GlobalResponseData data) {

                        try {
                            int code = data.getCode();
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // Same success handling as submitRuningData: stop counting, close
                                // the popup, then finish after the hint is confirmed.
                                isRangePause = false;
                                isStartRun = false;
                                showRunStateLayout();
                                if (null != mRunStopInfoPopup) {
                                    mRunStopInfoPopup.dismiss();
                                    mRunStopInfoPopup = null;
                                }
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "健身记录提交成功", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        showMessage("健身结束");
                                        getMyActivity().finish();
                                    }
                                });
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), data.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
