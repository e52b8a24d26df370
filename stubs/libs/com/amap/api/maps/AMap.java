// Stand-in for com.amap.api.maps.AMap (AMap 3D map SDK: native renderer). A plain map model: it
// keeps the camera, markers, polylines, the my-location style and position, and the location
// source. Enabling the my-location layer activates the source; the positions it reports are kept
// and, for the following styles, centre the camera. Every camera change is reported to the camera
// listener on the main looper (onCameraChange, then onCameraChangeFinish when it is settled), and
// onMapLoaded once the map view is created and attached. MapView draws this state simply.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final View mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection = new Projection(this);
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final Runnable mRedraw = new Runnable() {
        @Override
        public void run() {
            mView.invalidate();
        }
    };
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private boolean mLocationSourceActive;
    private boolean mLocatedOnce;
    private Location mMyLocation;
    private boolean mLoaded;
    private OnMapLoadedListener mOnMapLoadedListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerDragListener mOnMarkerDragListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private final LocationSource.OnLocationChangedListener mMyLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            onMyLocationChanged(location);
        }
    };

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    AMap(View view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return mProjection;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        mOnMarkerDragListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options, mRedraw);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        mView.invalidate();
        return polyline;
    }

    /** Removes every marker and line; the my-location layer stays. */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        mView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.positionFor(this), true, true);
    }

    /** Like moveCamera; the listener hears of the change once it is settled. */
    public void animateCamera(CameraUpdate update) {
        setCamera(update.positionFor(this), true, true);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style == null ? new MyLocationStyle() : style;
        mView.invalidate();
    }

    /** A new source replaces an active one: the old is deactivated, the new activated. */
    public void setLocationSource(LocationSource source) {
        if (source == mLocationSource) {
            return;
        }
        deactivateSource();
        mLocationSource = source;
        if (mMyLocationEnabled) {
            activateSource();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
            mMyLocation = null;
            mView.invalidate();
        }
    }

    private void activateSource() {
        if (mLocationSource != null && !mLocationSourceActive) {
            mLocationSourceActive = true;
            mLocationSource.activate(mMyLocationListener);
        }
    }

    private void deactivateSource() {
        if (mLocationSource != null && mLocationSourceActive) {
            mLocationSourceActive = false;
            mLocationSource.deactivate();
        }
    }

    private void onMyLocationChanged(Location location) {
        if (!mLocationSourceActive || location == null) {
            return;
        }
        mMyLocation = new Location(location);
        int type = mMyLocationStyle.getMyLocationType();
        boolean centre = (type >= 2 && type <= 4) || (type == 1 && !mLocatedOnce);
        mLocatedOnce = true;
        if (centre) {
            setCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                    mCameraPosition.zoom, mCameraPosition.tilt, mCameraPosition.bearing), true, true);
        } else {
            mView.invalidate();
        }
    }

    /**
     * Moves the camera (zoom kept within the map's range) and reports it: changing and/or settled.
     */
    void setCamera(CameraPosition position, boolean changing, boolean settled) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        final CameraPosition camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        mCameraPosition = camera;
        mView.invalidate();
        final boolean reportChange = changing;
        final boolean reportSettled = settled;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = mOnCameraChangeListener;
                if (listener == null) {
                    return;
                }
                if (reportChange) {
                    listener.onCameraChange(camera);
                }
                if (reportSettled) {
                    listener.onCameraChangeFinish(camera);
                }
            }
        });
    }

    /** Called by MapView once it is created and attached. */
    void notifyLoaded() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        if (mOnMapLoadedListener != null) {
            mOnMapLoadedListener.onMapLoaded();
        }
    }

    /** Called by MapView.onDestroy. */
    void destroy() {
        deactivateSource();
        mHandler.removeCallbacksAndMessages(null);
        clear();
    }

    List<Marker> markers() {
        return mMarkers;
    }

    List<Polyline> polylines() {
        return mPolylines;
    }

    Location myLocation() {
        return mMyLocationEnabled ? mMyLocation : null;
    }

    MyLocationStyle myLocationStyle() {
        return mMyLocationStyle;
    }

    int width() {
        return mView.getWidth();
    }

    int height() {
        return mView.getHeight();
    }

    float density() {
        return mView.getResources().getDisplayMetrics().density;
    }
}
