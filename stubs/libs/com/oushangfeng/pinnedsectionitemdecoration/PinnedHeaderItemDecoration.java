// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which no
// registry serves: an ItemDecoration that draws the header of the section at the top of the list over
// the rows (the nearest item of the header type at or above the first visible row, bound by the list's
// own adapter), pushed up by the next header as it arrives; optional dividers under the other rows; taps
// on the pinned header go to the OnHeaderClickListener.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private final int mDividerId;
    private final boolean mEnableDivider;
    private final OnHeaderClickListener mHeaderClickListener;

    private Drawable mDivider;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = RecyclerView.NO_POSITION;
    private final Rect mHeaderRect = new Rect();

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.headerType;
        mDividerId = builder.dividerId;
        mEnableDivider = builder.enableDivider;
        mHeaderClickListener = builder.headerClickListener;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        attach(parent);
        outRect.set(0, 0, 0, 0);
        Drawable divider = divider(parent);
        if (divider != null && !isHeader(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable divider = divider(parent);
        if (divider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHeader(parent, parent.getChildAdapterPosition(child))) continue;
            int height = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height);
            divider.draw(c);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        mHeaderRect.setEmpty();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (isHeader(parent, p)) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) return;
        View header = bindHeader(parent, adapter, headerPosition);
        int top = parent.getPaddingTop();
        // The next header pushes the pinned one up once it reaches it.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && isHeader(parent, position)) {
                if (child.getTop() < top + header.getHeight()) {
                    top = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        int left = parent.getPaddingLeft();
        mHeaderRect.set(left, top, left + header.getWidth(), top + header.getHeight());
        int save = c.save();
        c.translate(left, top);
        header.draw(c);
        c.restoreToCount(save);
    }

    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mHeaderHolder == null) {
            mHeaderHolder = adapter.createViewHolder(parent, mHeaderType);
        }
        View header = mHeaderHolder.itemView;
        if (position != mHeaderPosition || header.getWidth() == 0) {
            mHeaderPosition = position;
            adapter.bindViewHolder(mHeaderHolder, position);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    private boolean isHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && position >= 0 && position < adapter.getItemCount()
                && adapter.getItemViewType(position) == mHeaderType;
    }

    private Drawable divider(RecyclerView parent) {
        if (!mEnableDivider || mDividerId == 0) return null;
        if (mDivider == null) mDivider = ContextCompat.getDrawable(parent.getContext(), mDividerId);
        return mDivider;
    }

    /** Listens for taps on the pinned header once the decoration knows its list. */
    private void attach(RecyclerView parent) {
        if (mRecyclerView == parent) return;
        mRecyclerView = parent;
        mHeaderHolder = null;
        mHeaderPosition = RecyclerView.NO_POSITION;
        if (mHeaderClickListener == null) return;
        final GestureDetector detector = new GestureDetector(parent.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (!hit(e)) return false;
                        mHeaderClickListener.onHeaderClick(mHeaderHolder.itemView, mHeaderPosition,
                                tappedId(e));
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (hit(e)) {
                            mHeaderClickListener.onHeaderLongClick(mHeaderHolder.itemView, mHeaderPosition,
                                    tappedId(e));
                        }
                    }
                });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return detector.onTouchEvent(e) && hit(e);
            }
        });
    }

    private boolean hit(MotionEvent e) {
        return mHeaderHolder != null && !mHeaderRect.isEmpty()
                && mHeaderRect.contains((int) e.getX(), (int) e.getY());
    }

    /** Id of the deepest view of the header under the tap (the header's own id when none is deeper). */
    private int tappedId(MotionEvent e) {
        View view = mHeaderHolder.itemView;
        int x = (int) e.getX() - mHeaderRect.left;
        int y = (int) e.getY() - mHeaderRect.top;
        while (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View found = null;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    found = child;
                    break;
                }
            }
            if (found == null) break;
            x -= found.getLeft();
            y -= found.getTop();
            view = found;
        }
        return view.getId();
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider;
        private OnHeaderClickListener headerClickListener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
