/*
 * Runs a student clock-in screen for one course. The course comes from a sticky event or a saved
 * bundle. A one-second ticker decides what the clock-in button offers: start, late, end or
 * nothing. A continuous location client fills mAmpLocation on every fix, and the distance and
 * range checks read it. Tapping the button fetches the attendance record if none is held, checks
 * the time window, asks for a fingerprint, then polls for a fix before posting the clock-in and
 * reloading the record. Location permissions are requested at start and again 1.5 seconds later,
 * with a settings prompt after permanent denial.
 */
package com.cymenia.edu.ui.student.attendance;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.amap.api.maps.model.MyLocationStyle;
import com.jaltanex.biometricprompt.fingerprint.FingerprintCallback;
import com.jaltanex.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonres.widget.CircleImageView;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.AttendanceRecrodResponse;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.LocationUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AttendanceFragment extends MySuportFragment {

    /**
     * Number of fingerprint failures after which the prompt cancels itself, passed to
     * multiFailedCancelCount. The callback also shows a try-later hint when this count is reached.
     */
    public static final int mexFailedCount = 4;

    public AttendanceFragment() {
    }

    /**
     * Creates the fragment with no arguments. The course it shows arrives later through
     * receiveStickyEvent, or is restored from saved state in initData.
     */
    public static AttendanceFragment newInstance() {
        AttendanceFragment fragment = new AttendanceFragment();
        return fragment;
    }

    /**
     * These are filled from the app component in setupFragmentComponent. mGson serializes the
     * clock-in body, mRepositoryManager supplies the retrofit service, and mRxErrorHandler backs
     * the error-handling subscribers.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;


    @BindView(R.id.m_tv_attendance_time)
    TextView mTvAttendanceTime;

    @BindView(R.id.m_tv_attendance_state_text)
    TextView mTvAttendanceStateText;
    @BindView(R.id.m_tv_attendance_end_delay)
    RTextView mTvAttendanceEndDelay;
    @BindView(R.id.m_tv_attendance_start_delay)
    RTextView mTvAttendanceStartDelay;
    @BindView(R.id.m_iv_attendance_start_state)
    ImageView mIvAttendanceStartState;
    @BindView(R.id.m_tv_attendance_start_state)
    RTextView mTvAttendanceStartState;
    @BindView(R.id.m_iv_attendance_end_state)
    ImageView mIvAttendanceEndState;
    @BindView(R.id.m_tv_attendance_end_state)
    RTextView mTvAttendanceEndState;
    @BindView(R.id.m_iv_start_attendance_bg)
    RImageView mIvStartAttendanceBg;
    @BindView(R.id.m_attendance_hint_text)
    TextView mAttendanceHintText;
    @BindView(R.id.m_attendance_location)
    RTextView mAttendanceLocation;
    @BindView(R.id.m_tv_course_image)
    CircleImageView mTvCourseImage;
    @BindView(R.id.m_tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.m_tv_course_teacher)
    RTextView mTvCourseTeacher;

    @BindView(R.id.m_tv_course_location)
    RTextView mTvCourseLocation;
    @BindView(R.id.m_tv_attendance_start_time)
    TextView mTvAttendanceStartTime;
    @BindView(R.id.m_tv_attendance_end_time)
    TextView mTvAttendanceEndTime;

    @BindView(R.id.m_map_view)
    MapView mMapView;


    private AMap mAMap;

    private AMapLocationClient mlocationClient;
    /**
     * Course being clocked for. The distance and verification methods read it without null checks,
     * so they may only run after it is set.
     */
    private MineCourseListResponse.PageData.CourseData mCourseData;

    private BasePopupView mLocationServicePopup;
    private BasePopupView mPermissionPopup;

    public static final String ON_SAVE_KEY_COURSE_DATA = "on_save_key_course_data";

    /**
     * Course times parsed with the hour-minute pattern in initData: mSignedLongTime is when
     * clock-in opens, mStartLongTime is class start and mEndLongTime is class end. The current
     * time is formatted and reparsed with the same pattern before comparing, so only the time of
     * day counts. For example, 08:00 and 08:45 differ by 2,700,000 ms.
     */
    private long mStartLongTime;
    private long mEndLongTime;
    private long mSignedLongTime;
    /**
     * Handle to the one-second ticker, kept so stopRefreshCourseState can end it and
     * startRefreshCourseState can replace it.
     */
    private Disposable mRefreshCourseDispose;
    /**
     * Attendance record from the server. It is null until the first successful fetch and is never
     * null afterwards, because an empty record replaces a null payload. While it is null, the
     * button says it cannot clock in, and a tap fetches the record first.
     */
    private AttendanceRecrodResponse.AttendanceRecordData mAttendAnceRecord;


    /**
     * Background drawables for the button. showAttendanceBtnBg2 reloads the image only when the id
     * differs from mStartAttendanceIconDrawbaleId. Because that field starts equal to the end
     * drawable, a first request for the end drawable loads nothing and keeps the layout's own
     * image.
     */
    int mAttendanceStartDrawableId = R.drawable.iv_attendance_start_btn_bg;
    int mAttendanceEndDrawableId = R.drawable.iv_attendance_end_btn_bg;
    int mAttendanceHintDrawableId = R.drawable.iv_attendance_hint_btn_bg;
    int mStartAttendanceIconDrawbaleId = R.drawable.iv_attendance_end_btn_bg;
    /**
     * Counts permanent-denial prompts since the last reset. disposeOnPermission allows one prompt
     * until a full grant, a confirm or a cancel sets it back to 0.
     */
    int back_location_permission_error_count = 0;


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        AppComponent component = appComponent;
        mGson = component.gson();
        mImageLoader = component.imageLoader();
        mRepositoryManager = component.repositoryManager();
        mRxErrorHandler = component.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "考勤打卡";
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (mMapView != null)
            mMapView.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            try {
                // A saved course overrides any course set by the sticky event. A read or cast
                // failure is printed and the current value is kept.
                MineCourseListResponse.PageData.CourseData courseData = (MineCourseListResponse.PageData.CourseData) savedInstanceState.getParcelable(ON_SAVE_KEY_COURSE_DATA);
                if (courseData != null)
                    mCourseData = courseData;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // With no course, the three times stay at 0, and showCourseButtonState does nothing
        // because it requires a course.
        if (mCourseData != null) {
            String s = mCourseData.getSignedTime();
            String s2 = mCourseData.getStartTime();
            String s3 = mCourseData.getEndTime();
            mSignedLongTime = TimeUtils.string2Millis(s, TimeUtils.DEFAULT_FORMAT_hm);
            mStartLongTime = TimeUtils.string2Millis(s2, TimeUtils.DEFAULT_FORMAT_hm);
            mEndLongTime = TimeUtils.string2Millis(s3, TimeUtils.DEFAULT_FORMAT_hm);
        }

        initMap();


        requestLocationPermissions();

    }


    /**
     * Requests coarse, fine and background location together, then repeats the same request 1.5
     * seconds later. Both callback pairs behave alike. A full grant clears the denial counter and
     * closes the permission dialog. Any denial goes to disposeOnPermission.
     */
    private void requestLocationPermissions() {
        Activity activity = getMyActivity();
        XXPermissions.with(activity)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_BACKGROUND_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        Timber.e("打印  granted " + granted);
                        Timber.e("打印  all " + all);
                        // Only a grant of all three permissions clears state. A partial grant
                        // leaves the counter and the dialog as they are.
                        if (all) {
                            back_location_permission_error_count = 0;
                            if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                                mPermissionPopup.dismiss();
                                mPermissionPopup = null;
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        Timber.e("打印  denied " + denied);
                        Timber.e("打印  never " + never);
                        disposeOnPermission(activity, denied, never);
                    }
                });

        // The second request fires once after 1500 ms. It is bound to the fragment's lifecycle, so
        // it is dropped if the fragment ends first.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        XXPermissions.with(activity)
                                .permission(Permission.ACCESS_COARSE_LOCATION)
                                .permission(Permission.ACCESS_FINE_LOCATION)
                                .permission(Permission.ACCESS_BACKGROUND_LOCATION)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> granted, boolean all) {
                                        if (all) {
                                            back_location_permission_error_count = 0;
                                            if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                                                mPermissionPopup.dismiss();
                                                mPermissionPopup = null;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> denied, boolean never) {
                                        disposeOnPermission(activity, denied, never);
                                    }
                                });
                    }
                });

    }

    /**
     * Decides from XXPermissions.isPermanentDenied on all three permissions, not from the callback
     * arguments. It shows the settings prompt at most once per reset of
     * back_location_permission_error_count.
     */
    private void disposeOnPermission(Activity activity, List<String> denied, boolean never) {
        boolean hasBackLocation = XXPermissions.isPermanentDenied(activity,
                new String[]{Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_BACKGROUND_LOCATION});
        Timber.e("打印  hasBackLocation" + hasBackLocation);
        // Example: both permission requests report permanent denial. The first call raises the
        // counter from 0 to 1 and shows the dialog. The second call finds 1 and returns, so only
        // one dialog appears.
        if (hasBackLocation && back_location_permission_error_count < 1) {
            back_location_permission_error_count += 1;
            // Closes any open prompt before creating a new one, so mPermissionPopup always refers
            // to the only prompt this method opened.
            if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                mPermissionPopup.dismiss();
                mPermissionPopup = null;
            }
            mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(activity, "请赋予位置权限以保证App能正常运行(设置->定位->始终允许)。\n\n提示: 请尽量使用跑步界面提供的锁屏功能,某些机型可能存在锁屏后不能正常定位的情况,可能导致不能正常定位和计时。", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Resets the counter, opens the system permission page and requests again. If
                    // the permissions are still permanently denied, a new prompt may appear.
                    back_location_permission_error_count = 0;
                    XXPermissions.startPermissionActivity(activity,
                            new String[]{Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION,
                                    Permission.ACCESS_BACKGROUND_LOCATION});

                    requestLocationPermissions();

                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling leaves the screen through pop(). The double-click guard keeps a
                    // repeated tap from popping twice.
                    back_location_permission_error_count = 0;
                    if (!CommonUtils.isFastDoubleClick()) {
                        pop();
                    }
                }
            });

        }
    }


    /**
     * Fetches the map only once and configures it. A failure is printed, and mAMap may then stay
     * null.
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
     * Hides the accuracy circle with a transparent stroke and fill, and uses a custom rotating
     * location icon. It installs locationSource before enabling my-location, so when the map
     * activates the source, startLocation runs.
     */
    private void setUpMapSetting() {

        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.iv_runing_gps_location_icon));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 设置定位蓝点的Style
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);

        mAMap.setMyLocationStyle(myLocationStyle);

        mAMap.setLocationSource(locationSource);


        //设置定位按钮是否显示
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);

        //设置地图默认放大是否显示
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        //设置地图默认的指南针是否显示
        mAMap.getUiSettings().setCompassEnabled(false);
        // 自定义显示当前位置的小蓝点是否在地图可见
        mAMap.setMyLocationEnabled(true);

    }


    /**
     * Connects the map's my-location layer to this fragment's client. activate keeps the map's
     * listener and starts locating. deactivate drops the listener and destroys the client, so the
     * next activate builds a new one.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mOnLocationChangedListener = onLocationChangedListener;
            //添加定位起点定位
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
     * Listener supplied by the map. updateLocation passes it only the first successful fix, so the
     * map's location dot is placed once.
     */
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    /**
     * Stays true until the first successful fix, which centres the camera at zoom 18. Later fixes
     * never move the camera.
     */
    private boolean mShowLocationCenter = true;
    /**
     * Milliseconds between continuous fixes, passed to setInterval.
     */
    private final Long interval = 2000L;

    /**
     * On first use, builds the client with high accuracy, continuous 2-second fixes, address
     * lookup, Wi-Fi scan, caching and a 30-second HTTP timeout. On later calls it reuses the
     * client and only restarts it with the same listener.
     */
    private void startLocation() {
        if (mlocationClient == null) {
            AppCompatActivity appCompatActivity = getMyActivity();
            mlocationClient = new AMapLocationClient(appCompatActivity);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGpsFirst(false);
            option.setHttpTimeOut(30000);
            option.setInterval(interval);
            option.setNeedAddress(true);
            option.setOnceLocation(false);
            option.setOnceLocationLatest(false);
            // setLocationProtocol is a static call, so it sets the protocol for every client, not
            // only this option object.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

            option.setSensorEnable(false);
            option.setWifiScan(true);
            option.setLocationCacheEnable(true);
            option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(aMapLocationListener);
            mlocationClient.startLocation();

        } else {
            mlocationClient.setLocationListener(aMapLocationListener);
            mlocationClient.startLocation();
        }
    }


    private AMapLocation mAmpLocation;
    /**
     * Error code 0 means success and goes to updateLocation. Any other code, or a null location,
     * turns the location label red and shows the error text. Exceptions are caught and printed
     * inside the callback.
     */
    private AMapLocationListener aMapLocationListener = location -> {
        try {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    Timber.e("纬度信息为" + location.getLatitude() +
                            "\n经度信息为" + location.getLongitude());
                    updateLocation(location);
                } else {
                    Timber.e("定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
                    if (mAttendanceLocation != null) {
                        mAttendanceLocation.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(), R.color.public_color_E52540));
                        mAttendanceLocation.setText(getResources().getString(R.string.attendance_location_error));
                    }
                }
            } else {
                if (mAttendanceLocation != null) {
                    mAttendanceLocation.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(), R.color.public_color_E52540));
                    mAttendanceLocation.setText(getResources().getString(R.string.attendance_location_error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Stores every fix in mAmpLocation, which the distance checks and the clock-in request read.
     * It also shows a place name and an icon for in range or out of range.
     */
    private void updateLocation(AMapLocation location) {
        try {
            if (mShowLocationCenter) {
                mShowLocationCenter = false;
                LatLng locLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locLatLng, 18));

                Timber.e("onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
                mOnLocationChangedListener.onLocationChanged(location);
            }

            mAmpLocation = location;

            String address = mAmpLocation.getAddress();
            String country = mAmpLocation.getCountry();
            String province = mAmpLocation.getProvince();
            String city = mAmpLocation.getCity();
            String district = mAmpLocation.getDistrict();
            String street = mAmpLocation.getStreet();
            String strStreetNum = mAmpLocation.getStreetNum();
            String poiName = mAmpLocation.getPoiName();
            String aoiName = mAmpLocation.getAoiName();

            // The place name falls back from the POI name to the AOI name, then to the address
            // with country, province, city, district, street and number removed. If any of those
            // parts is null, replace throws, and the catch below skips the label and icon,
            // although mAmpLocation is already stored.
            if (TextUtils.isEmpty(poiName)) {
                if (!TextUtils.isEmpty(aoiName)) {
                    poiName = aoiName;
                } else {
                    poiName = address.replace(country, "")
                            .replace(province, "")
                            .replace(city, "")
                            .replace(district, "")
                            .replace("", "")
                            .replace(street, "")
                            .replace(strStreetNum, "");
                }
            }

            if (mAttendanceLocation != null) {
                mAttendanceLocation.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(), R.color.public_color_333333));
                mAttendanceLocation.setText(poiName);
            }

            // True when the fix is strictly inside the course scope. The icon is recomputed on
            // every fix.
            boolean resuA = disposeLocationDistance();
            AppCompatActivity context = getMyActivity();
            Drawable drawableL = ContextCompat.getDrawable(context, R.drawable.iv_attendance_location_status_y);
            Drawable drawableD = ContextCompat.getDrawable(context, R.drawable.iv_attendance_location_status_n);

            if (mAttendanceLocation != null) {
                if (resuA) {
                    mAttendanceLocation.getHelper().setIconNormalLeft(drawableL);
                } else {
                    mAttendanceLocation.getHelper().setIconNormalLeft(drawableD);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onVisible() {
        super.onVisible();
        if (mMapView != null) mMapView.onResume();

        showCourseInfo();
        startRefreshCourseState();

        if (mAttendAnceRecord == null) {
            findEndAttendanceRecordInfo(false);
        }

        showAttendanceBtnInitStr();

        checkLocService();
    }

    /**
     * Skipped while CommonUtils.isFastDoubleClickTo1500 reports a repeat. Otherwise, if system
     * location is off, it replaces any open dialog with one that opens the location settings.
     */
    private void checkLocService() {
        if (!CommonUtils.isFastDoubleClickTo1500()) {
            boolean locServiceEnable = LocationUtils.isLocServiceEnable(getMyActivity());
            if (!locServiceEnable) {
                if (mLocationServicePopup != null && mLocationServicePopup.isShow()) {
                    mLocationServicePopup.dismiss();
                    mLocationServicePopup = null;
                }

                mLocationServicePopup = new XPopup.Builder(getMyActivity())
                        .asConfirm("提示", "系统定位服务关闭，请打开定位服务。",
                                "取消", "设置",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        LocationUtils.startGPSSetting(getMyActivity());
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
     * Shows the loading text only before the first fix. Later visits keep the last place name or
     * error.
     */
    private void showAttendanceBtnInitStr() {
        if (mAmpLocation == null) {
            if (mAttendanceLocation != null) {
                mAttendanceLocation.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(), R.color.public_color_5c5c5c));
                mAttendanceLocation.setText(getResources().getString(R.string.attendance_location_loading));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);

        outState.putParcelable(ON_SAVE_KEY_COURSE_DATA, mCourseData);

    }

    /**
     * Does nothing until a course is set. For a course that is not today, it sets a
     * cannot-clock-in label and the hint background with no location check. The ticker's
     * showCourseButtonState skips such courses, so this state stays.
     */
    private void showCourseInfo() {
        if (mCourseData != null) {
            String images = mCourseData.getImages();
            ImageLoader imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
            CommonImageConfigImpl commonImageConfig = GlideImageFactory.createImageConfig(mTvCourseImage, images);
            imageLoader.loadImage(mContext, commonImageConfig);
            mTvCourseName.setText(mCourseData.getCourseName());
            mTvCourseTeacher.setText("教师：" + mCourseData.getFullName());
            mTvCourseLocation.setText("地点：" + mCourseData.getLocationName());
            mTvAttendanceStartTime.setText("上课" + mCourseData.getStartTime());
            mTvAttendanceEndTime.setText("下课" + mCourseData.getEndTime());


            if (!mCourseData.isToday()) {
                mTvAttendanceStateText.setText("不能打卡");
                showAttendanceBtnBg(mAttendanceHintDrawableId, false);
            }

        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        stopRefreshCourseState();
        if (mMapView != null) mMapView.onPause();
    }


    @Override
    public void onDestroyView() {
        if (mMapView != null) mMapView.onDestroy();
        super.onDestroyView();
        unBindService();
    }

    private void unBindService() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(aMapLocationListener);
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    private void stopRefreshCourseState() {
        if (mRefreshCourseDispose != null) {
            mRefreshCourseDispose.dispose();
            mRefreshCourseDispose = null;
        }
    }

    /**
     * Stops any running ticker first, so only one runs. It then ticks immediately and every second
     * on the main thread, updating the clock and the button. At one tick per second,
     * take(240000000000) lasts far longer than any session, and completion or an error restarts
     * the ticker. It is bound to the activity's lifecycle, so onInvisible stops it when the page
     * hides.
     */
    private void startRefreshCourseState() {
        stopRefreshCourseState();

        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(240000000000L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) getMyActivity()))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRefreshCourseDispose = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        try {
                            String s = TimeUtils.date2String(new Date(), TimeUtils.DEFAULT_FORMAT_hms);
                            if (mTvAttendanceTime != null) {
                                mTvAttendanceTime.setText(s);
                            }

                            showCourseButtonState();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        startRefreshCourseState();
                    }

                    @Override
                    public void onComplete() {
                        startRefreshCourseState();
                    }
                });


    }

    /**
     * Compares the current hour-minute with the course times and the record. Example: clock-in
     * opens 07:50, start is 08:00, end is 08:45. With no start clock-in: 07:55 offers class
     * clock-in and 08:10 offers late clock-in, both with a location check. With a start clock-in
     * but no end clock-in: 08:50 offers end clock-in and 09:20 shows ended. At 07:40 it shows
     * cannot clock in.
     */
    private void showCourseButtonState() {
        if (mCourseData != null && mCourseData.isToday()) {
            long todayStartLongTime = TimeUtils.string2Millis(TimeUtils.date2String(new Date(), TimeUtils.DEFAULT_FORMAT_hm), TimeUtils.DEFAULT_FORMAT_hm);

            // No record yet: shows the cannot-clock-in label and the end drawable, with no
            // location check.
            if (mAttendAnceRecord == null) {
                if (mTvAttendanceStateText != null) mTvAttendanceStateText.setText("不能打卡");
                showAttendanceBtnBg(mAttendanceEndDrawableId, false);
                return;
            } else {
                String startTime = mAttendAnceRecord.getStartTime();
                String endTime = mAttendAnceRecord.getEndTime();

                // Disables the button and clears the hint on every tick. Only
                // verifyLocationShowBtnState enables the button again, so taps work only in states
                // that check location while the user is in range.
                mIvStartAttendanceBg.setEnabled(false);
                mAttendanceHintText.setText("");

                // At or after the end time: no start clock-in means absent. A start clock-in
                // without an end clock-in allows end clock-in for 1,800,000 ms (30 minutes) after
                // the end.
                if (todayStartLongTime >= mEndLongTime) {
                    if (TextUtils.isEmpty(startTime)) {
                        mTvAttendanceStateText.setText("缺席");
                        showAttendanceBtnBg(mAttendanceEndDrawableId, false);
                    } else {
                        if (TextUtils.isEmpty(endTime)) {
                            if ((todayStartLongTime - mEndLongTime) >= 30 * 60 * 1000) {
                                mTvAttendanceStateText.setText("已结束");
                                showAttendanceBtnBg(mAttendanceHintDrawableId, false);
                            } else {
                                mTvAttendanceStateText.setText("下课打卡");
                                showAttendanceBtnBg(mAttendanceStartDrawableId, true);
                            }
                        } else {
                            mTvAttendanceStateText.setText("已结束");
                            showAttendanceBtnBg(mAttendanceHintDrawableId, false);
                        }
                    }
                } else if (todayStartLongTime < mEndLongTime && todayStartLongTime >= mStartLongTime) {
                    if (TextUtils.isEmpty(startTime)) {
                        mTvAttendanceStateText.setText("迟到打卡");
                        showAttendanceBtnBg(mAttendanceEndDrawableId, true);
                    } else {
                        mTvAttendanceStateText.setText("已打卡");
                        showAttendanceBtnBg(mAttendanceHintDrawableId, false);
                    }
                } else if (todayStartLongTime < mStartLongTime && todayStartLongTime >= mSignedLongTime) {
                    if (TextUtils.isEmpty(startTime)) {
                        mTvAttendanceStateText.setText("上课打卡");
                        showAttendanceBtnBg(mAttendanceStartDrawableId, true);
                    } else {
                        mTvAttendanceStateText.setText("已打卡");
                        showAttendanceBtnBg(mAttendanceHintDrawableId, false);
                    }
                } else {
                    mTvAttendanceStateText.setText("不能打卡");
                    showAttendanceBtnBg(mAttendanceHintDrawableId, false);
                }
            }
        }
    }

    /**
     * True once 1,200,000 ms (20 minutes) have passed since class start, for example at 08:20 for
     * an 08:00 start.
     */
    private boolean verifyIsEndAttendance(long todayStartLongTime) {
        return (todayStartLongTime - mStartLongTime) >= 20 * 60 * 1000;
    }

    /**
     * In range, it enables the button and shows the start drawable, whatever drawable the caller
     * asked for. Out of range with a fix, the hint shows the remaining metres: 180.7 m away with a
     * scope of 100 gives 80. With no fix, or exactly at the scope, neither branch acts, so the
     * button stays disabled and its image unchanged.
     */
    private void verifyLocationShowBtnState() {

        boolean result = disposeLocationDistance();
        float distanceCount = disposeLocationDistanceCount();

        if (result) {
            mIvStartAttendanceBg.setEnabled(true);
            showAttendanceBtnBg2(mAttendanceStartDrawableId);
        } else {
            if (mCourseData != null) {
                float scope = mCourseData.getScope();
                if (distanceCount > scope) {
                    String s = String.format("离可打卡范围还有%d米", (int) (distanceCount - scope));
                    mAttendanceHintText.setText(s);
                    showAttendanceBtnBg2(mAttendanceHintDrawableId);
                }
            }
        }
    }


    /**
     * When requestLocation is true, drawableId is ignored and the location check chooses the
     * image.
     */
    private void showAttendanceBtnBg(int drawableId, boolean requestLocation) {

        if (requestLocation) {
            verifyLocationShowBtnState();
        } else {
            showAttendanceBtnBg2(drawableId);
        }

    }

    /**
     * Loads through Glide only when the id changes, so the once-a-second ticker does not reload
     * the same image.
     */
    private void showAttendanceBtnBg2(int drawableId) {
        if (mStartAttendanceIconDrawbaleId != drawableId) {
            mStartAttendanceIconDrawbaleId = drawableId;

            GlideArms.with(getMyActivity()).asDrawable()
                    .load(ContextCompat.getDrawable(getMyActivity(), drawableId))
                    .into(mIvStartAttendanceBg);

        }
    }


    @OnClick({R.id.m_iv_start_attendance_bg, R.id.m_tv_attendance_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.m_iv_start_attendance_bg:
                if (!CommonUtils.isFastDoubleClick()) {

                    if (mAttendAnceRecord == null) {
                        findEndAttendanceRecordInfo(true);
                    } else {
                        verifyAttendanceStatus();
                    }

                }
                break;
        }
    }

    private Disposable mVerifyLocationInfoDisposeable;

    /**
     * Polls once a second, up to 30 times, with a loading dialog. The first tick that finds a fix
     * stops polling, then either posts the clock-in when in range or shows a not-at-location hint.
     * The previous poll is disposed first, so only one poll runs.
     */
    private void verifyLocationInfoAndRequestAttendance() {
        closeVerifyLocationInfoDisposeable();

        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .take(30)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("正在定位");
                    }
                })
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindUntilEvent((IView) this, FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mVerifyLocationInfoDisposeable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mAmpLocation != null) {
                            boolean resultA = disposeLocationDistance();
                            // Disposing here means onComplete never runs, so the location-failure
                            // hint appears only after 30 ticks without a fix. doFinally still
                            // hides the loading dialog.
                            closeVerifyLocationInfoDisposeable();

                            if (resultA) {
                                requestAttendance(mAmpLocation);
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "未到上课地点,不能打卡。");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        closeVerifyLocationInfoDisposeable();
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "定位失败,请稍后再试。");
                    }
                });
    }

    private void closeVerifyLocationInfoDisposeable() {
        if (mVerifyLocationInfoDisposeable != null) {
            mVerifyLocationInfoDisposeable.dispose();
            mVerifyLocationInfoDisposeable = null;
        }
    }

    /**
     * Straight-line metres from the last fix to the course point, computed by getDistance over a
     * two-point list. It returns 0 when there is no fix.
     */
    private float disposeLocationDistanceCount() {
        float distance = 0f;
        if (mAmpLocation != null) {
            double lat = mAmpLocation.getLatitude();
            double lon = mAmpLocation.getLongitude();
            List<LatLng> points = new ArrayList<>();
            double lat2 = mCourseData.getLat();
            double lon2 = mCourseData.getLon();
            LatLng point = new LatLng(lat, lon);
            LatLng point2 = new LatLng(lat2, lon2);
            points.add(point);
            points.add(point2);
            distance = getDistance(points);
        }
        return distance;
    }

    /**
     * True only when there is a fix strictly closer than the course scope. For example, 99.5 m is
     * in range for a scope of 100, and 100 m is not.
     */
    private boolean disposeLocationDistance() {
        boolean flag = false;
        float distance;
        if (mAmpLocation != null) {
            double lat = mAmpLocation.getLatitude();
            double lon = mAmpLocation.getLongitude();
            List<LatLng> points = new ArrayList<>();
            double lat2 = mCourseData.getLat();
            double lon2 = mCourseData.getLon();
            LatLng point = new LatLng(lat, lon);
            LatLng point2 = new LatLng(lat2, lon2);
            points.add(point);
            points.add(point2);
            distance = getDistance(points);
            if (distance < mCourseData.getScope()) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Posts courseId, the fix coordinates and the location label's current text as locationName,
     * in JSON. On success it reloads the record, which updates the rows and the button, then shows
     * a success hint. Otherwise it shows the server's message.
     */
    private void requestAttendance(AMapLocation location) {
        Map map = new HashMap();

        double lat = location.getLatitude();
        double lon = location.getLongitude();
        String locationStr = "" + mAttendanceLocation.getText();

        map.put("courseId", mCourseData.getCourseId());
        map.put("lat", lat);
        map.put("locationName", locationStr);
        map.put("lon", lon);

        String jsonStr = mGson.toJson(map);
        Observable<GlobalResponseData> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .joinAttendanceRecord(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr));

        RxUtils.applySchedulersNormal(this, "").apply(observable)
                .subscribe(new ErrorHandleSubscriber<GlobalResponseData>(mRxErrorHandler) {
                    @Override
                    public void onNext(GlobalResponseData data) {

                        if (data.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            findEndAttendanceRecordInfo(false);
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "打卡成功");
                        } else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), data.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * A successful but empty payload becomes an empty record, so "no clock-ins yet" is still
     * non-null. When called from a tap, it goes on to verifyAttendanceStatus after the record is
     * stored. A non-success code shows the message and leaves mAttendAnceRecord unchanged.
     */
    private void findEndAttendanceRecordInfo(boolean isStartrequestAttendance) {
        if (mCourseData == null) return;

        int courseId = mCourseData.getCourseId();

        Observable<AttendanceRecrodResponse> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findEndAttendanceRecordInfo("" + courseId);

        RxUtils.applySchedulersNormal(this, "").apply(observable)
                .subscribe(new ErrorHandleSubscriber<AttendanceRecrodResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(AttendanceRecrodResponse data) {

                        if (data.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            mAttendAnceRecord = data.getData();
                            if (mAttendAnceRecord == null) {
                                mAttendAnceRecord = new AttendanceRecrodResponse.AttendanceRecordData();
                            }
                            showCourseButtonState();
                            showAttendanceRecordInfo(mAttendAnceRecord);

                            if (isStartrequestAttendance) {
                                verifyAttendanceStatus();
                            }
                        } else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), data.getMessage());

                        }

                    }
                });
    }

    /**
     * Checks the time window when the button is tapped, using the same hour-minute comparison as
     * showCourseButtonState. Here the after-end branch uses >, so a tap exactly at the end time
     * falls in the class window. That window sends every record state to fingerprint verification.
     * The 30-minute end cutoff applies only because showCourseButtonState disables the button.
     */
    private void verifyAttendanceStatus() {
        long todayStartLongTime = TimeUtils.string2Millis(TimeUtils.date2String(new Date(), TimeUtils.DEFAULT_FORMAT_hm), TimeUtils.DEFAULT_FORMAT_hm);

        if (mCourseData.isToday()) {
            String startTime = mAttendAnceRecord.getStartTime();
            String endTime = mAttendAnceRecord.getEndTime();
            if (todayStartLongTime > mEndLongTime) {
                if (TextUtils.isEmpty(startTime)) {
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "课程已结束，您已缺席，不能打卡。");
                    return;
                } else {
                    if (!TextUtils.isEmpty(endTime)) {
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "已打卡。");
                        return;
                    } else {
                        verifyFingerprint();
                    }
                }
            } else if (todayStartLongTime <= mEndLongTime && todayStartLongTime >= mStartLongTime) {
                if (TextUtils.isEmpty(startTime)) {
                    verifyFingerprint();

                } else {
                    if (TextUtils.isEmpty(endTime)) {
                        verifyFingerprint();
                    } else {
                        verifyFingerprint();
                    }
                }
            } else if (todayStartLongTime < mStartLongTime && todayStartLongTime >= mSignedLongTime) {
                if (TextUtils.isEmpty(startTime)) {
                    verifyFingerprint();
                } else {
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "已打卡。");
                    return;
                }
            } else {
                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "未到上课时间，不能打卡。");
            }


        } else {
            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "未到上课时间或课程已结束，不能打卡。");

        }

    }


    /**
     * Last failure count reported by the fingerprint library.
     */
    int mFailedAllCount = 0;
    /**
     * Success, password fallback, missing hardware and no enrolled fingerprints all continue to
     * location verification. A failure shows a message, plus a try-later hint once the count
     * reaches mexFailedCount. Cancel stops the flow.
     */
    private FingerprintCallback fingerprintCallback = new FingerprintCallback() {
        @Override
        public void onSucceeded() {
            //验证成功后续操作
            verifyLocationInfoAndRequestAttendance();
        }

        @Override
        public void onFailed(int failedCount) {
            mFailedAllCount = failedCount;
            showMessage("验证失败!");
            if (mFailedAllCount >= mexFailedCount) {
                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "指纹识别已多次失败,请稍后再试。");
            }
        }

        @Override
        public void onUsepwd() {
            showMessage("密码验证!");
            //验证成功后续操作
            verifyLocationInfoAndRequestAttendance();
        }

        @Override
        public void onCancel() {
            showMessage("取消指纹识别!");
        }

        @Override
        public void onHwUnavailable() {
            verifyLocationInfoAndRequestAttendance();
        }

        @Override
        public void onNoneEnrolled() {
            verifyLocationInfoAndRequestAttendance();
        }

    };


    /**
     * Builds the verifier with the Android P mode off and automatic cancel after mexFailedCount
     * failures. Results arrive through fingerprintCallback. If building throws, attendance
     * continues to location verification without a fingerprint.
     */
    private void verifyFingerprint() {
        try {
            FingerprintVerifyManager.Builder builder = new FingerprintVerifyManager.Builder(getMyActivity())
                    .callback(fingerprintCallback)
                    .enableAndroidP(false)
                    .enableMultiFailedCancel(true)
                    .multiFailedCancelCount(mexFailedCount)
                    .fingerprintColor(ContextCompat.getColor(getMyActivity(), R.color.color_338EFF));
            builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            verifyLocationInfoAndRequestAttendance();
        }
    }

    /**
     * Fills the start and end rows. Each row shows the server time as hour-minute plus a
     * clocked-in label and a check icon when present, and a not-clocked label with no icon
     * otherwise. The late tag is hidden first and shown only for a late start clock-in.
     */
    private void showAttendanceRecordInfo(AttendanceRecrodResponse.AttendanceRecordData data) {
        if (data != null) {
            String startTime = data.getStartTime();
            String endTime = data.getEndTime();


            mTvAttendanceStartDelay.setVisibility(View.GONE);
            {

                String startStateStr = "未打卡";
                if (!TextUtils.isEmpty(startTime)) {
                    mIvAttendanceStartState.setVisibility(View.VISIBLE);
                    startStateStr = TimeUtils.millis2String(TimeUtils.string2Millis(startTime), TimeUtils.DEFAULT_FORMAT_hm) + "已打卡";
                    if (data.isIsLate()) {
                        mTvAttendanceStartDelay.setText("迟到");
                        mTvAttendanceStartDelay.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvAttendanceStartState.setVisibility(View.GONE);
                }
                mTvAttendanceStartState.setText(startStateStr);
            }


            {
                String endStateStr = "未打卡";
                if (!TextUtils.isEmpty(endTime)) {
                    mIvAttendanceEndState.setVisibility(View.VISIBLE);
                    endStateStr = TimeUtils.millis2String(TimeUtils.string2Millis(endTime), TimeUtils.DEFAULT_FORMAT_hm) + "已打卡";
                } else {
                    mIvAttendanceEndState.setVisibility(View.GONE);
                }
                mTvAttendanceEndState.setText(endStateStr);
            }

        }


    }

    /**
     * Fetches a record by id and shows the message for a non-success code. The returned data is
     * not stored.
     */
    private void findttendanceRecordInfoByRecordId(String attendanceRecordId) {
        Observable<AttendanceRecrodResponse> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findAttendanceRecordInfo("" + attendanceRecordId);

        RxUtils.applySchedulersNormal(this, "").apply(observable)
                .subscribe(new ErrorHandleSubscriber<AttendanceRecrodResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(AttendanceRecrodResponse data) {

                        if (data.getCode() != DomainAPI.GLOBAL_SUCCESS_CODE) {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), data.getMessage());
                        }

                    }
                });
    }


    /**
     * Sums the line distances in metres between consecutive points. A null list, an empty list or
     * a single point gives 0.
     */
    private float getDistance(List<LatLng> points) {
        float distance = 0;
        if (null != points) {
            if (points.size() == 0) {
                return distance;
            }

            for (int i = 0; i < points.size() - 1; i++) {
                LatLng curLatlng = points.get(i);
                LatLng endLatlng = points.get(i + 1);

                distance += AMapUtils.calculateLineDistance(curLatlng, endLatlng);
            }
        }

        return distance;
    }


    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            int code = event.getCode();
            if (code == 20200) {
                MineCourseListResponse.PageData.CourseData courseData = (MineCourseListResponse.PageData.CourseData) event.getData();
                mCourseData = courseData;
                EventBus.getDefault().removeStickyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
