// Stand-in for com.amap.api.maps.model.Marker (AMap 3D map SDK: native renderer): a point shown on
// the map. A marker placed by pixels stays at that screen point, so its position is the map point
// under it for the current camera. A translate animation moves where it is drawn.
package com.amap.api.maps.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final AMap map;
    private final Runnable redraw;
    private final MarkerOptions options;
    private LatLng position;
    private Point pinnedPixel;
    private Animation animation;
    private ValueAnimator animator;
    private LatLng drawnPosition;

    /** Made by AMap.addMarker; redraw asks the map view to draw again. */
    public Marker(AMap map, MarkerOptions options, Runnable redraw) {
        this.map = map;
        this.redraw = redraw;
        this.options = options;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        if (pinnedPixel != null) {
            return map.getProjection().fromScreenLocation(new Point(pinnedPixel));
        }
        return position;
    }

    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
        redraw.run();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set last; false when there is none or the marker has no position. */
    public boolean startAnimation() {
        final LatLng start = getPosition();
        if (!(animation instanceof TranslateAnimation) || start == null) {
            return false;
        }
        final LatLng target = ((TranslateAnimation) animation).getTarget();
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        animator.setInterpolator(animation.getInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (Float) a.getAnimatedValue();
                drawnPosition = new LatLng(start.latitude + (target.latitude - start.latitude) * f,
                        start.longitude + (target.longitude - start.longitude) * f);
                redraw.run();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                drawnPosition = null;
                redraw.run();
            }
        });
        animator.start();
        return true;
    }

    /** Where the marker is drawn now: its position, or the animated point during an animation. */
    public LatLng getDrawnPosition() {
        return drawnPosition != null ? drawnPosition : getPosition();
    }
}
