/*
 * Lets the user pick a place on an AMap map by panning the map under a marker pinned at the screen
 * centre, then returns that place's coordinates and a name. The first successful location fix
 * centres the camera once. After that, every finished camera move makes the marker jump, reads its
 * position into mLocationLatlng and starts an async reverse geocode whose result fills the
 * editable name field. Confirming posts the coordinates and text on the EventBus and pops the
 * fragment. initData must run mMapView.onCreate before initMap, because initMap reads the map from
 * the view.
 */
package com.cymenia.edu.ui.teacher.course;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.road.Crossroad;
import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Serves as its own location source, geocode listener, info window adapter and marker drag
 * listener, so the map and the geocoder call back into this one instance and share its fields.
 */
@SuppressWarnings({"unused", "deprecation"})
public class T_CreateCourseSelectLocationMapFragment extends MySuportFragment implements AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, LocationSource,
                                                                                         AMapLocationListener, AMap.OnMarkerDragListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.m_toolbar_right_ll2)
    RTextView mToolbarRightLl2;
    @BindView(R.id.m_et_location_text)
    REditText mEtLocationText;
    @BindView(R.id.m_map_view)
    MapView mMapView;
    // Label chosen from the latest reverse geocode. It is reset to empty before each successful
    // pick and on every failure, so it never carries a stale name into a new result.
    private String mLocationResultText = "";
    // Settings-redirect popup from the latest permanent denial. It is dismissed and cleared before
    // another one can be shown, so only one is on screen at a time.
    private BasePopupView mPermissionPopup;
    // Created lazily in activate and destroyed and nulled in deactivate, so a later activate
    // builds a fresh client.
    private AMapLocationClient mlocationClient;
    // Supplied by the map in activate and cleared in deactivate. While it is null,
    // onLocationChanged ignores every fix.
    private OnLocationChangedListener mOnLocationChangedListener;
    private AMap mAMap;
    private GeocodeSearch geocoderSearch;
    private boolean mMapLoaded = false;
    // Marker pinned to screen pixels. It is rebuilt on each addMarkersToMap because clear()
    // removes it, and onCameraChangeFinish reads it to learn the map coordinate now under the
    // screen centre.
    private Marker screenMarker;
    // Stays true until the first successful fix, so the camera is moved to the user only once and
    // later fixes never pull the map away from a spot already chosen.
    private boolean mShowLocationCenter = true;
    // Chosen coordinate. It is null until the first fix or the first finished camera move, and
    // confirming is refused while it is null.
    private LatLng mLocationLatlng;

    public static T_CreateCourseSelectLocationMapFragment newInstance() {
        T_CreateCourseSelectLocationMapFragment fragment = new T_CreateCourseSelectLocationMapFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t_fragment_create_course_select_location_map, container, false);
    }

    // Sets up the confirm button ("确认") with the same colour for normal and pressed states, then
    // builds the map and finally asks for location permission.
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mToolbarRightLl1.setVisibility(View.VISIBLE);
        mToolbarRightLl1.setText("确认");
        RTextViewHelper helper = mToolbarRightLl1.getHelper();
        helper.setTextColorNormal(ContextCompat.getColor(getMyActivity(), R.color.color_338DFF));
        helper.setTextColorPressed(ContextCompat.getColor(getMyActivity(), R.color.color_338DFF));
        initMap();
        requestLocationPermissions();
    }

    // The mAMap null check makes map setup happen once per instance. The geocoder, however, is
    // rebuilt on every call. Any exception thrown during setup is printed and then swallowed.
    private void initMap() {
        try {
            if (mAMap == null) {
                mAMap = mMapView.getMap();
                UiSettings uiSettings = mAMap.getUiSettings();
                //设置比例尺是否显示
                uiSettings.setScaleControlsEnabled(false);
                //设置缩放按钮是否显示
                uiSettings.setZoomControlsEnabled(false);
                //设置指南针是否显示
                uiSettings.setCompassEnabled(false);
                //设置定位按钮是否显示
                uiSettings.setMyLocationButtonEnabled(true);
                //设置logo位置
                uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
                // Rebuilds the pinned marker once the map has loaded. Because addMarkersToMap
                // clears the map first, this replaces the marker added during setup instead of
                // adding a second one.
                mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                    @Override
                    public void onMapLoaded() {
                        addMarkersToMap();// 往地图上添加marker
                    }
                });
                // Fires for user pans and zooms. Only the finish callback does work: it triggers
                // one jump, one position read and one geocode request per completed move.
                mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition position) {
                        Timber.e("  回调 onCameraChange");
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition position) {
                        Timber.e("  回调 onCameraChangeFinish");
                        try {
                            if (mAMap != null) {
                                startJumpAnimation();
                                // The pinned marker's position is the map point under the screen
                                // centre, so this is the coordinate the user has chosen. A null
                                // marker throws here and is caught below.
                                mLocationLatlng = screenMarker.getPosition();
                                getAddress(new LatLonPoint(mLocationLatlng.latitude, mLocationLatlng.longitude));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                mAMap.setOnMarkerDragListener(this);
                mAMap.setInfoWindowAdapter(this);
                addMarkersToMap();
                startLocationMap();
            }
            geocoderSearch = new GeocodeSearch(getMyActivity());
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 屏幕中心marker 跳动
     */
    private void startJumpAnimation() {
        // Computes a target point 125dp above the marker on screen and converts it back to a
        // LatLng. The custom interpolator then gives 0 at the start, 0.375 at 0.25, a peak of 0.5
        // at the midpoint and 0 again at 1. The marker therefore rises about halfway (about
        // 62.5dp) toward the target and lands back where it started over 600 ms.
        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            Point point = mAMap.getProjection().toScreenLocation(latLng);
            point.y -= DisplayUtil.dip2px(getMyActivity(), 125);
            LatLng target = mAMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("amap", "screenMarker is null");
        }
    }


    /**
     * 修改自定义定位原点
     */
    private void startLocationMap() {
        // Registering this class as the location source makes the map call activate and
        // deactivate. The style hides the accuracy circle by using transparent stroke and fill,
        // and swaps in a custom icon. onLocationChanged calls this again after the first fix to
        // reapply the style.
        if (mAMap != null) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(null);
            myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
            myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.iv_map_location_empty_icon));
            mAMap.setLocationSource(this);// 设置定位监听
            mAMap.setMyLocationStyle(myLocationStyle.myLocationType(0));
            mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
    }


    //在地图上添加marker
    private void createAndAddMarker(LatLng latLng, String name, int icon) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.zIndex(-1);                                                    //marker 视图层级
        markerOptions.anchor(0.5f, 0.5f);                                            //marker 相对位置定义
        markerOptions.position(latLng);                                              //marker 位置设置
        markerOptions.draggable(false);                                              //marker 不可拖拽
        markerOptions.icon(BitmapDescriptorFactory.fromResource(icon));              //marker 状态正常
        markerOptions.draggable(true);                                               //marker 可拖拽
        mAMap.addMarker(markerOptions);
    }

    // Removes every overlay, then adds a marker and pins it to the pixel of the current camera
    // target. Because it is pinned by pixels, panning moves the map under it while it stays on
    // screen, which is what makes its position track the centre.
    private void addMarkersToMap() {
        if (mAMap == null) {
            return;
        }
        mAMap.clear();
        //计算当前屏幕中心点位置
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        screenMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_map_location_icon2)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    // Forwards fragment visibility to the MapView so it resumes rendering when shown and pauses
    // when hidden.
    @Override
    public void onVisible() {
        super.onVisible();
        if (mMapView != null)
            mMapView.onResume();
    }

    // Lets the MapView store its own state in the same bundle that initData later passes back to
    // mMapView.onCreate.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (mMapView != null)
            mMapView.onPause();
    }

    // Turns the location layer off while mAMap is still usable, before the MapView itself is
    // destroyed.
    @Override
    public void onDestroyView() {
        //关闭定位图层
        stopLocationMap();
        super.onDestroyView();
        if (geocoderSearch != null) {
            geocoderSearch = null;
        }
        if (mMapView != null)
            mMapView.onDestroy();
    }

    private void stopLocationMap() {
        try {
            if (mAMap != null) {
                mAMap.setMyLocationEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Foreground location is requested first. Background location is requested in its own call
    // 1.5s after foreground access is granted, because Android only grants it after that.
    private void requestLocationPermissions() {
        // Asks for coarse and fine location together. The delayed background request is scheduled
        // only when both are granted.
        XXPermissions.with(getMyActivity())
                     .permission(Permission.ACCESS_COARSE_LOCATION)
                     .permission(Permission.ACCESS_FINE_LOCATION)
                     .request(new OnPermissionCallback() {
                         @Override
                         public void onGranted(List<String> permissions, boolean all) {
                             Timber.e("打印  granted " + permissions);
                             Timber.e("打印  all " + all);
                             if (all) {
                                 requestBackgroundLocationPermission();
                             }
                         }

                         @Override
                         public void onDenied(List<String> denied, boolean never) {
                             Timber.e("打印  denied " + denied);
                             Timber.e("打印  never " + never);
                             if (mPermissionPopup != null && mPermissionPopup.isShow()) {
                                 mPermissionPopup.dismiss();
                                 mPermissionPopup = null;
                             }
                             // 仅后台定位被永久拒绝时不弹窗
                             if (never && (denied.size() != 1 || !Permission.ACCESS_BACKGROUND_LOCATION.equals(denied.get(0)))) {
                                 mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(getMyActivity(),
                                         "请跳转设置界面赋予位置权限,以保证App能正常运行。",
                                         new OnConfirmListener() {
                                             @Override
                                             public void onConfirm() {
                                                 XXPermissions.startPermissionActivity(getMyActivity(), denied);
                                             }
                                         });

                             }
                         }
                     });
    }

    // Waits 1500 ms and then asks again for coarse, fine and background location, with the result
    // delivered on the main thread. The lifecycle binding disposes the timer if the view goes away
    // first. Both callbacks are empty, so the outcome does not change anything here.
    private void requestBackgroundLocationPermission() {
        Observable.timer(1500, TimeUnit.MILLISECONDS).take(1)
                  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .compose(RxLifecycleUtils.bindToLifecycle((IView) this)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                XXPermissions.with(getMyActivity())
                             .permission(Permission.ACCESS_COARSE_LOCATION)
                             .permission(Permission.ACCESS_FINE_LOCATION)
                             .permission(Permission.ACCESS_BACKGROUND_LOCATION)
                             .request(new OnPermissionCallback() {
                                 @Override
                                 public void onGranted(List<String> permissions, boolean all) {
                                 }

                                 @Override
                                 public void onDenied(List<String> denied, boolean never) {
                                 }
                             });
            }
        });

    }

    // Only the confirm button has a case, so a click on the second toolbar button passes through
    // the switch with no effect. Rapid repeat taps are filtered by isFastDoubleClick.
    @OnClick({R.id.m_toolbar_right_ll1, R.id.m_toolbar_right_ll2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_toolbar_right_ll1: {
                if (!CommonUtils.isFastDoubleClick()) {
                    if (mLocationLatlng == null) {
                        showMessage("请拖拽选择位置");
                        return;
                    }
                    String realPlayText = mEtLocationText.getText() + "";
                    // An empty name starts a fresh reverse geocode for the chosen point and asks
                    // the user to type the place in. The request still stops here, even if the
                    // geocode later fills the field.
                    if (TextUtils.isEmpty(realPlayText)) {
                        getAddress(new LatLonPoint(mLocationLatlng.latitude, mLocationLatlng.longitude));
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "请手动输入补全地理位置");
                        return;
                    }
                    // Packs latitude, longitude and the user-edited name into a CourseData object
                    // and posts it under event code 30201 for subscribers. The fragment then hides
                    // the keyboard and pops itself.
                    MineCourseListResponse.PageData.CourseData information = new MineCourseListResponse.PageData.CourseData();
                    information.setLat(mLocationLatlng.latitude);
                    information.setLon(mLocationLatlng.longitude);
                    information.setLocationName(realPlayText);
                    GlobalEvent globalEvent = new GlobalEvent(30201, information);
                    EventBus.getDefault().post(globalEvent);
                    hideSoftInput();
                    pop();
                }
                break;
            }
        }
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "地点";
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    // Records that the map has loaded by setting mMapLoaded.
    @Override
    public void onMapLoaded() {
        Timber.e(" 打印  onMapLoaded   ");
        mMapLoaded = true;
    }


    // Only error code 0 counts as success, and only the first success does anything. It stores the
    // point, moves the camera there at zoom 17, passes the fix to the map's listener to draw the
    // location dot, and reapplies the style. Later successful fixes are dropped without being
    // forwarded. Failures are logged with their code and error info.
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mOnLocationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                if (mShowLocationCenter) {
                    mShowLocationCenter = false;
                    mLocationLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocationLatlng, 17));
                    Timber.e("onMyLocationChange 定位成功， lat: " + aMapLocation.getLatitude() + " lon: " + aMapLocation.getLongitude());
                    mOnLocationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    startLocationMap();
                }

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    // The map calls this when the location layer is enabled. It starts a high-accuracy client that
    // reports to onLocationChanged, but only when no client exists yet, so repeated activations do
    // not start duplicates.
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mOnLocationChangedListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getMyActivity());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    // Stops and destroys the client, then nulls both fields so any fixes that still arrive are
    // ignored and the next activate starts clean.
    @Override
    public void deactivate() {
        mOnLocationChangedListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 解析 地址坐标 ----> 地址
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        showLoading("");
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    // Only rCode 1000 with a non-null formatted address is treated as success; anything else
    // clears the stored label and the text field, so confirming will then ask for manual input.
    // The logging loops below write values to the log and do not affect the chosen label.
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        hideLoading();
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                mLocationResultText = "";
                RegeocodeAddress address = result.getRegeocodeAddress();
                Timber.e("打印  国家:" + address.getCountry());                                            // 国家
                Timber.e("打印  省份:" + address.getProvince());                                           // 省份
                Timber.e("打印  城市:" + address.getCity());                                               // 城市
                Timber.e("打印  区: " + address.getDistrict());                                            // 区
                Timber.e("打印  乡镇:" + address.getTownship());                                            // 乡镇
                Timber.e("打印  社区名称:" + address.getNeighborhood());                                   // 社区名称
                Timber.e("打印  建筑名:" + address.getBuilding());                                         // 建筑名
                Timber.e("打印  getAdCode:" + address.getAdCode());

                Timber.e("打印  街道信息:" + address.getStreetNumber().getStreet());        // 街道
                Timber.e("打印  街道信息:" + address.getStreetNumber().getDirection());
                Timber.e("打印  街道信息:" + address.getStreetNumber().getDistance());


                Timber.e("打印  AoiList Size:" + address.getAois().size());
                Timber.e("打印  PoisList Size:" + address.getPois().size());

                for (AoiItem aoiItem : address.getAois()) {
                    Timber.e("打印  Aoi:" + aoiItem.getAoiName());
                    Timber.e("打印  Aoi:" + aoiItem.getAoiArea());
                    Timber.e("打印  Aoi:" + aoiItem.getAdCode());
                }

                for (PoiItem pois : address.getPois()) {
                    Timber.e("打印  Poi:" + pois.getBusinessArea());
                    Timber.e("打印  Poi:" + pois.getAdName());
                    Timber.e("打印  Poi:" + pois.getProvinceName());
                }

                for (Crossroad road : address.getCrossroads()) {
                    Timber.e("打印  crossroad:" + road.getFirstRoadName());
                    Timber.e("打印  Crossroad:" + road.getName());
                }

                for (RegeocodeRoad road : address.getRoads()) {
                    Timber.e("打印  road.getName:" + road.getName());
                }

                for (BusinessArea area : address.getBusinessAreas()) {
                    Timber.e("打印  road.getName:" + area.getName());
                }

                // Label priority is building, then neighbourhood, then a trimmed formatted
                // address, then the full formatted address. For example, a neighbourhood "A" with
                // building "B" yields "B", and "A" with an empty building yields "A".
                String neighborhood = address.getNeighborhood();
                String building = address.getBuilding();

                if (!TextUtils.isEmpty(neighborhood)) {
                    mLocationResultText = neighborhood;
                }
                if (!TextUtils.isEmpty(building)) {
                    mLocationResultText = building;
                }
                // Strips country, province, city, district, township, street and number from the
                // formatted address to leave the more specific part. If nothing remains, for
                // example when the address was only province plus city plus street, it falls back
                // to the full formatted address.
                if (TextUtils.isEmpty(mLocationResultText)) {
                    String FormatAddress = address.getFormatAddress();
                    String country = address.getCountry();                  // 国家
                    String country1 = address.getProvince();                // 省份
                    String country2 = address.getCity();                    // 城市
                    String country3 = address.getDistrict();                // 区
                    String country4 = address.getTownship();                // 乡镇
                    String country5 = address.getStreetNumber().getStreet();
                    String country6 = address.getStreetNumber().getNumber();
                    mLocationResultText = FormatAddress.replace(country, "")
                                                       .replace(country1, "")
                                                       .replace(country2, "")
                                                       .replace(country3, "")
                                                       .replace(country4, "")
                                                       .replace(country5, "")
                                                       .replace(country6, "");
                    if (TextUtils.isEmpty(mLocationResultText))
                        mLocationResultText = address.getFormatAddress();

                }
                // The view may already be gone when the async result arrives, hence the null check
                // before writing the label into the editable field.
                if (mEtLocationText != null)
                    mEtLocationText.setText(mLocationResultText);

                Timber.e("打印  逆地理编码的 地址 " + mLocationResultText);

            } else {
                mLocationResultText = "";
                if (mEtLocationText != null)
                    mEtLocationText.setText("");
            }
        } else {
            mLocationResultText = "";
            if (mEtLocationText != null)
                mEtLocationText.setText("");

        }
    }

    // Only reverse queries are sent by getAddress, so this forward-geocode callback has nothing to
    // process.
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    // Provides no custom view for a marker's info window.
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    // The location is chosen by panning the map under the pinned marker rather than by dragging
    // it, and these drag callbacks take no action.
    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }
}
