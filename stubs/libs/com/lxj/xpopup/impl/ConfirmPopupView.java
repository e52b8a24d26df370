// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a centred confirm dialog with a
// title, a message and cancel/confirm buttons. Its views are built here (or, with a bindLayoutId,
// taken from that layout by the ids tv_title, tv_content, tv_cancel, tv_confirm). The buttons call
// their listener and then close the popup when PopupInfo.autoDismiss is on; links in the message open.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {

    protected int bindLayoutId;
    protected CharSequence title, content, hint, cancelText, confirmText;
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    public boolean isHideCancel = false;

    protected TextView tv_title, tv_content, tv_cancel, tv_confirm;
    protected View divider;

    public ConfirmPopupView(@NonNull Context context) {
        this(context, 0);
    }

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void addInnerContent() {
        if (implContainer.getChildCount() > 0) return;
        if (bindLayoutId != 0) {
            super.addInnerContent();
            tv_title = findTextView("tv_title");
            tv_content = findTextView("tv_content");
            tv_cancel = findTextView("tv_cancel");
            tv_confirm = findTextView("tv_confirm");
            return;
        }
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setPadding(dp(20), dp(20), dp(20), 0);
        root.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_content = new TextView(context);
        tv_content.setTextSize(15);
        tv_content.setTextColor(Color.parseColor("#666666"));
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setPadding(dp(20), dp(14), dp(20), dp(20));
        root.addView(tv_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tv_cancel = newButton(context, Color.parseColor("#666666"));
        buttons.addView(tv_cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_confirm = newButton(context, Color.parseColor("#1E88E5"));
        buttons.addView(tv_confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        implContainer.addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (tv_title != null) {
            tv_title.setText(title);
            tv_title.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        if (tv_content != null) {
            tv_content.setText(content);
            tv_content.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
            // Links (ClickableSpans) in the message take taps.
            if (content instanceof Spanned) tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (tv_cancel != null) {
            tv_cancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
            tv_cancel.setOnClickListener(this);
            tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        }
        if (divider != null) {
            divider.setVisibility(isHideCancel ? GONE : VISIBLE);
        }
        if (tv_confirm != null) {
            tv_confirm.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
            tv_confirm.setOnClickListener(this);
        }
        if (popupInfo != null && popupInfo.isDarkTheme) {
            applyDarkTheme();
        }
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        if (tv_title != null) tv_title.setTextColor(Color.WHITE);
        if (tv_content != null) tv_content.setTextColor(Color.LTGRAY);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            if (popupInfo == null || popupInfo.autoDismiss) dismiss();
        } else if (v == tv_confirm) {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo == null || popupInfo.autoDismiss) dismiss();
        }
    }

    private TextView newButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setId(View.generateViewId());
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(14), 0, dp(14));
        button.setClickable(true);
        return button;
    }

    private TextView findTextView(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id != 0 ? implContainer.findViewById(id) : null;
        return view instanceof TextView ? (TextView) view : null;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
