package com.jaltanex.commonres.widget.statusview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root of a list screen that switches between its content (the children it is declared with) and the state
 * views of its WZPStateLayoutManager: no data, error, no network, or the manager's custom layouts. A state view
 * is inflated from the manager's ViewStub the first time it is shown; only one of content/state is visible.
 */
public class WZPStateFrameLayout extends FrameLayout {
    private WZPStateLayoutManager mStateLayoutManager;
    private final List<View> mContentViews = new ArrayList<>();
    private final Map<Object, View> mStateViews = new HashMap<>();

    public WZPStateFrameLayout(Context context) {
        super(context);
    }

    public WZPStateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WZPStateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the children present now as the content; state views of an earlier manager are removed.
     */
    public void setStatusLayoutManager(WZPStateLayoutManager stateLayoutManager) {
        for (View stateView : mStateViews.values()) {
            removeView(stateView);
        }
        mStateViews.clear();
        mStateLayoutManager = stateLayoutManager;
        mContentViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        if (mContentViews.isEmpty() && stateLayoutManager.mContentLayoutResId != 0) {
            View content = LayoutInflater.from(getContext()).inflate(stateLayoutManager.mContentLayoutResId, this, false);
            addView(content);
            mContentViews.add(content);
        }
    }

    public void showContent() {
        showOnly(null);
    }

    /**
     * @param iconResourceId icon of the view (0 keeps the layout's own)
     * @param text           tip text
     * @param viewText       text of the action view (empty keeps the layout's own)
     * @param isNeedImg      whether the action view is shown
     */
    public void showEmptyData(int iconResourceId, String text, String viewText, boolean isNeedImg) {
        View view = inflate(mStateLayoutManager.mEmptyDataVs);
        if (view == null) {
            return;
        }
        View icon = view.findViewById(mStateLayoutManager.mEmptyDataIconImageId);
        if (iconResourceId != 0 && icon instanceof ImageView) {
            ((ImageView) icon).setImageResource(iconResourceId);
        }
        View tip = view.findViewById(mStateLayoutManager.mEmptyDataTextTipId);
        if (text != null && tip instanceof TextView) {
            ((TextView) tip).setText(text);
        }
        View retry = view.findViewById(mStateLayoutManager.mEmptyDataRetryViewId);
        if (retry != null) {
            retry.setVisibility(isNeedImg ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(viewText) && retry instanceof TextView) {
                ((TextView) retry).setText(viewText);
            }
            bindRetry(retry, mStateLayoutManager.mOnRetryEmptyDataListener);
        }
        showOnly(view);
    }

    /**
     * The error layout as it is (the manager keeps no icon/tip view ids for it); its retry view reloads.
     */
    public void showError(int iconResourceId, String text) {
        View view = inflate(mStateLayoutManager.mErrorVs);
        if (view == null) {
            return;
        }
        bindRetry(view.findViewById(mStateLayoutManager.mErrorRetryViewId), mStateLayoutManager.mOnRetryListener);
        showOnly(view);
    }

    public void showNetWorkError() {
        View view = inflate(mStateLayoutManager.mNetWorkErrorVs);
        if (view == null) {
            return;
        }
        int retryId = mStateLayoutManager.mNetWorkErrorRetryViewId != 0
                ? mStateLayoutManager.mNetWorkErrorRetryViewId : mStateLayoutManager.mErrorRetryViewId;
        bindRetry(view.findViewById(retryId), mStateLayoutManager.mOnRetryListener);
        showOnly(view);
    }

    /**
     * The manager's custom empty layout filled with these values, else the standard empty view.
     */
    public void showLayoutEmptyData(Object... argv) {
        if (!showLayout(mStateLayoutManager.mEmptyDataLayout, argv)) {
            mStateLayoutManager.showEmptyData();
        }
    }

    public void showLayoutError(Object... argv) {
        if (!showLayout(mStateLayoutManager.mErrorLayout, argv)) {
            mStateLayoutManager.showError();
        }
    }

    private boolean showLayout(WZPAbsViewStubLayout layout, Object... argv) {
        if (layout == null || layout.getLayoutVs() == null) {
            return false;
        }
        View view = mStateViews.get(layout);
        if (view == null) {
            view = inflate(layout.getLayoutVs());
            if (view == null) {
                return false;
            }
            mStateViews.put(layout, view);
            layout.setContentView(view);
        }
        layout.setData(argv);
        showOnly(view);
        return true;
    }

    /** Inflates the stub into this layout the first time; later calls return the same view. */
    private View inflate(ViewStub viewStub) {
        if (viewStub == null) {
            return null;
        }
        View view = mStateViews.get(viewStub);
        if (view == null) {
            if (viewStub.getParent() == null) {
                addView(viewStub, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            view = viewStub.inflate();
            mStateViews.put(viewStub, view);
        }
        return view;
    }

    private void bindRetry(View retryView, final OnRetryListener listener) {
        if (retryView == null) {
            return;
        }
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

    /** Shows this state view (null: the content) and hides everything else. */
    private void showOnly(View shown) {
        for (View content : mContentViews) {
            content.setVisibility(shown == null ? View.VISIBLE : View.GONE);
        }
        OnShowHideViewListener listener = mStateLayoutManager != null ? mStateLayoutManager.mOnShowHideViewListener : null;
        for (View stateView : mStateViews.values()) {
            if (stateView == shown) {
                continue;
            }
            if (stateView.getVisibility() != View.GONE) {
                stateView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onHideView(stateView, stateView.getId());
                }
            }
        }
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onShowView(shown, shown.getId());
            }
        }
    }
}
