// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a line chart: each
// LineDataSet drawn as a polyline with its point circles, scaled to the range of all entries (plus the
// x axis' room at both ends and a tenth of the range above the largest value), the x labels from the
// axis' formatter under it and the left axis' values beside it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDrawGridBackground;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mPinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        xMin -= mXAxis.getSpaceMin();
        xMax += mXAxis.getSpaceMax();
        if (xMax == xMin) xMax = xMin + 1f;
        if (yMax == yMin) yMax = yMin + 1f;
        // Room above the largest value (a tenth of the range) for its line and value labels.
        yMax += (yMax - yMin) * 0.1f;

        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float labelHeight = mTextPaint.getTextSize() + dp(4);
        if (mXAxis.isEnabled()) bottom -= labelHeight;
        if (mAxisLeft.isEnabled()) left += dp(30);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        if (mAxisLeft.isEnabled()) {
            mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            mTextPaint.setColor(mAxisLeft.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= 4; i++) {
                float value = yMin + (yMax - yMin) * i / 4f;
                float y = bottom - (bottom - top) * i / 4f;
                canvas.drawText(mAxisLeft.getFormattedLabel(Math.round(value * 10f) / 10f), left - dp(4), y, mTextPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.GRAY);
            if (mXAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, mPaint);
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float step = Math.max(mXAxis.getGranularity(), 1e-3f);
            for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
                float px = left + (x - xMin) / (xMax - xMin) * (right - left);
                if (mXAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, top, px, bottom, mPaint);
                canvas.drawText(mXAxis.getFormattedLabel(x), px, bottom + labelHeight - dp(2), mTextPaint);
            }
        }

        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            int count = (int) Math.ceil(values.size() * mPhaseX);
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = values.get(i);
                float px = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
                float py = bottom - (e.getY() - yMin) * mPhaseY / (yMax - yMin) * (bottom - top);
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                Entry e = values.get(i);
                float px = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
                float py = bottom - (e.getY() - yMin) * mPhaseY / (yMax - yMin) * (bottom - top);
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                    mTextPaint.setColor(mData.getValueTextColor());
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    String text = mData.getValueFormatter() != null
                            ? mData.getValueFormatter().getFormattedValue(e.getY())
                            : String.valueOf(Math.round(e.getY() * 10f) / 10f);
                    canvas.drawText(text, px, py - dp(set.getCircleRadius() + 3), mTextPaint);
                }
            }
        }
    }
}
