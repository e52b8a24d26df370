// Stand-in for com.amap.api.maps.MapView (AMap 3D map SDK: its renderer is native code). A plain
// FrameLayout, usable from XML, holding one AMap. It follows the host's life cycle calls, keeps
// the camera across a saved state, reports onMapLoaded once created and attached, pans the camera
// when dragged, and draws the map state simply: lines, markers as dots, the my-location dot.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap mMap;
    private boolean mCreated;
    private boolean mDestroyed;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(this);
        }
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        mDestroyed = false;
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(STATE_CAMERA);
            if (camera != null && camera.length == 3) {
                getMap().setCamera(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2], 0f, 0f), false, false);
            }
        }
        notifyLoadedWhenReady();
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && mMap != null) {
            CameraPosition camera = mMap.getCameraPosition();
            outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
        }
    }

    public void onDestroy() {
        mDestroyed = true;
        if (mMap != null) {
            mMap.destroy();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyLoadedWhenReady();
    }

    private void notifyLoadedWhenReady() {
        if (mCreated && !mDestroyed && isAttachedToWindow()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed) {
                        getMap().notifyLoaded();
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMap == null || mDestroyed) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                mDragging = true;
                mLastX = event.getX();
                mLastY = event.getY();
                // The map follows the finger: the new centre is the point that was dx, dy away from it.
                Point centre = new Point(getWidth() / 2 - Math.round(dx), getHeight() / 2 - Math.round(dy));
                CameraPosition camera = mMap.getCameraPosition();
                mMap.setCamera(new CameraPosition(mMap.getProjection().fromScreenLocation(centre), camera.zoom,
                        camera.tilt, camera.bearing), true, false);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mMap.setCamera(mMap.getCameraPosition(), false, true);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        if (mMap == null) {
            return;
        }
        Projection projection = mMap.getProjection();
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : mMap.polylines()) {
            List<LatLng> points = line.getPoints();
            mPaint.setStrokeWidth(line.getWidth());
            for (int i = 0; i + 1 < points.size(); i++) {
                Point a = projection.toScreenLocation(points.get(i));
                Point b = projection.toScreenLocation(points.get(i + 1));
                mPaint.setColor(line.getSegmentColor(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
            }
        }
        mPaint.setStrokeWidth(2 * density);
        for (Marker marker : mMap.markers()) {
            LatLng position = marker.getDrawnPosition();
            if (position == null) {
                continue;
            }
            Point p = projection.toScreenLocation(position);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFF4747);
            canvas.drawCircle(p.x, p.y, 6 * density, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 6 * density, mPaint);
        }
        Location location = mMap.myLocation();
        if (location != null) {
            MyLocationStyle style = mMap.myLocationStyle();
            Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(location.getLatitude()))
                    / Math.pow(2, mMap.getCameraPosition().zoom) / density;
            float radius = (float) (location.getAccuracy() / metresPerPixel);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(style.getStrokeWidth());
            mPaint.setColor(style.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF3E84FF);
            canvas.drawCircle(p.x, p.y, 7 * density, mPaint);
        }
    }
}
