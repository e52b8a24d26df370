package com.jaltanex.commonres.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线 / 间距
 * <p>
 * Vertical lists: a line of thickness px in color below every item but the last; optionally one
 * above the first item (firstLineVisible) and one below the last (lastLineVisible, with its own
 * thickness through lastLineVisibleAndThickness). paddingStart / paddingEnd shorten the drawn
 * line at its two ends. Grids (GridLayoutManager): gridHorizontalSpacing px between columns and
 * gridVerticalSpacing px between rows, none at the outer edges, columns kept equally wide.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final int mThickness;
    private final boolean mFirstLineVisible;
    private final boolean mLastLineVisible;
    private final int mLastThickness;
    private final int mPaddingStart;
    private final int mPaddingEnd;
    private final int mGridHorizontalSpacing;
    private final int mGridVerticalSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RecyclerViewItemDecoration(Builder builder) {
        mThickness = builder.thickness;
        mFirstLineVisible = builder.firstLineVisible;
        mLastLineVisible = builder.lastLineVisible;
        mLastThickness = builder.lastThickness >= 0 ? builder.lastThickness : builder.thickness;
        mPaddingStart = builder.paddingStart;
        mPaddingEnd = builder.paddingEnd;
        mGridHorizontalSpacing = builder.gridHorizontalSpacing;
        mGridVerticalSpacing = builder.gridVerticalSpacing;
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int column = position % spanCount;
            outRect.left = column * mGridHorizontalSpacing / spanCount;
            outRect.right = mGridHorizontalSpacing - (column + 1) * mGridHorizontalSpacing / spanCount;
            outRect.top = position >= spanCount ? mGridVerticalSpacing : 0;
            return;
        }
        outRect.top = position == 0 && mFirstLineVisible ? mThickness : 0;
        outRect.bottom = bottomOf(position, state.getItemCount());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (Color.alpha(mPaint.getColor()) == 0 || parent.getLayoutManager() instanceof GridLayoutManager) {
            return;
        }
        int left = parent.getPaddingLeft() + mPaddingStart;
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingEnd;
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int translationY = Math.round(child.getTranslationY());
            if (position == 0 && mFirstLineVisible && mThickness > 0) {
                int bottom = child.getTop() - params.topMargin + translationY;
                c.drawRect(left, bottom - mThickness, right, bottom, mPaint);
            }
            int height = bottomOf(position, itemCount);
            if (height > 0) {
                int top = child.getBottom() + params.bottomMargin + translationY;
                c.drawRect(left, top, right, top + height, mPaint);
            }
        }
    }

    private int bottomOf(int position, int itemCount) {
        if (position == itemCount - 1) {
            return mLastLineVisible ? mLastThickness : 0;
        }
        return mThickness;
    }

    public static class Builder {
        private int color = Color.TRANSPARENT;
        private int thickness;
        private boolean firstLineVisible;
        private boolean lastLineVisible;
        private int lastThickness = -1;
        private int paddingStart;
        private int paddingEnd;
        private int gridHorizontalSpacing;
        private int gridVerticalSpacing;

        public Builder(Context context) {
        }

        /**
         * 分割线颜色（ARGB 颜色值）
         */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * 分割线粗细（px）
         */
        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder firstLineVisible(boolean firstLineVisible) {
            this.firstLineVisible = firstLineVisible;
            return this;
        }

        public Builder lastLineVisible(boolean lastLineVisible) {
            this.lastLineVisible = lastLineVisible;
            return this;
        }

        /**
         * 最后一条分割线是否显示及其粗细（px）
         */
        public Builder lastLineVisibleAndThickness(boolean lastLineVisible, int lastThickness) {
            this.lastLineVisible = lastLineVisible;
            this.lastThickness = lastThickness;
            return this;
        }

        public Builder paddingStart(int paddingStart) {
            this.paddingStart = paddingStart;
            return this;
        }

        public Builder paddingEnd(int paddingEnd) {
            this.paddingEnd = paddingEnd;
            return this;
        }

        /**
         * 网格列间距（px）
         */
        public Builder gridHorizontalSpacing(int gridHorizontalSpacing) {
            this.gridHorizontalSpacing = gridHorizontalSpacing;
            return this;
        }

        /**
         * 网格行间距（px）
         */
        public Builder gridVerticalSpacing(int gridVerticalSpacing) {
            this.gridVerticalSpacing = gridVerticalSpacing;
            return this;
        }

        public RecyclerViewItemDecoration create() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
