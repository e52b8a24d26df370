// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the base of every popup.
// A popup is a full-screen view shown in its own Dialog window over the activity: a dimmed
// background (when hasShadowBg) holding the popup's content. The content is the layout of
// getImplLayoutId() inflated on first show (or earlier, through addInnerContent()); then
// initPopupContent() and onCreate() run once, onShow() on every show and onDismiss() on every close.
// Back key and taps outside the content close it only when PopupInfo allows it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;

    /** Holds the popup's own content; its place on screen is set by the subclass. */
    protected final FrameLayout implContainer;

    private PopupDialog dialog;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        implContainer = new SizedFrameLayout(context);
        // Taps inside the content stop here, so only taps on the background count as outside.
        implContainer.setClickable(true);
        addView(implContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (popupInfo == null || popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    /** Layout of the popup's content; 0 when the subclass builds it itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Puts the content into the popup; does nothing once content is there. */
    protected void addInnerContent() {
        if (implContainer.getChildCount() > 0) return;
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, implContainer, true);
        }
    }

    /** Sizes the content from the size hooks; runs once, before onCreate. */
    protected void initPopupContent() {
        LayoutParams lp = (LayoutParams) implContainer.getLayoutParams();
        if (getPopupWidth() > 0) lp.width = getPopupWidth();
        if (getPopupHeight() > 0) lp.height = getPopupHeight();
        // Content as wide as its parent takes the popup's whole maximum width.
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT && getMaxWidth() > 0 && implContainer.getChildCount() > 0
                && implContainer.getChildAt(0).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = getMaxWidth();
        }
        implContainer.setLayoutParams(lp);
        ((SizedFrameLayout) implContainer).setMaxSize(getMaxWidth(), getMaxHeight());
    }

    protected void applyDarkTheme() {
        if (implContainer.getChildCount() > 0) {
            implContainer.getChildAt(0).setBackgroundColor(Color.parseColor("#303030"));
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (!created) {
            created = true;
            addInnerContent();
            initPopupContent();
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        if (dialog == null) {
            dialog = new PopupDialog(getContext(), this);
        }
        showing = true;
        dialog.show();
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    public boolean isShow() {
        return showing;
    }

    /** Lets go of the window and the content; a later show builds them again. */
    private void destroy() {
        if (dialog != null) {
            dialog.setContentView(new FrameLayout(getContext()));
            dialog = null;
        }
        implContainer.removeAllViews();
        created = false;
    }

    private void onBackKey() {
        if (popupInfo != null && popupInfo.xPopupCallback != null
                && popupInfo.xPopupCallback.onBackPressed(this)) {
            return;
        }
        if (popupInfo == null || popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The window a popup is shown in: full screen, transparent, the back key goes to the popup. */
    private static final class PopupDialog extends Dialog {
        private final BasePopupView popup;

        PopupDialog(Context context, BasePopupView popup) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            this.popup = popup;
            setCancelable(false);
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            setContentView(popup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (getWindow() != null) {
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setSoftInputMode(popup.popupInfo != null && popup.popupInfo.isMoveUpToKeyboard
                        ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface d) {
                    // Closed from outside (e.g. with its activity): keep the popup's state in step.
                    PopupDialog.this.popup.dismiss();
                }
            });
        }

        @Override
        public void onBackPressed() {
            popup.onBackKey();
        }
    }

    /** A FrameLayout that never measures larger than its maximum size (0 = no limit). */
    private static final class SizedFrameLayout extends FrameLayout {
        private int maxWidth;
        private int maxHeight;

        SizedFrameLayout(Context context) {
            super(context);
        }

        void setMaxSize(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
        }

        private static int limit(int spec, int max) {
            if (max <= 0) return spec;
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}
