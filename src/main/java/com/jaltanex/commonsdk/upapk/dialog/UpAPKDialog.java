package com.jaltanex.commonsdk.upapk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 版本升级提示框
 * <p>
 * Shows the new version name and the update notes, a "立即更新" button and a "取消" button, and
 * while downloading a progress bar with the percentage. The dialog does not close by itself:
 * back and outside touches are ignored and the buttons only call the listeners given to
 * setSurenessAndCancleListener (the caller dismisses it). While downloading the update button is
 * disabled. The views are built in code, so no layout resource is needed.
 */
public class UpAPKDialog {

    private static final int COLOR_TITLE = Color.parseColor("#333333");
    private static final int COLOR_CONTENT = Color.parseColor("#5C5C5C");
    private static final int COLOR_SURE = Color.parseColor("#338EFF");
    private static final int COLOR_CANCEL = Color.parseColor("#9A9A9A");

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvVersionName;
    private TextView mTvContent;
    private LinearLayout mLlProgress;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private TextView mTvSure;
    private TextView mTvCancel;

    public UpAPKDialog(Context context) {
        this.mContext = context;
    }

    public UpAPKDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        TextView tvTitle = newText("发现新版本", 18, COLOR_TITLE);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, matchWrap());

        mTvVersionName = newText("", 14, COLOR_CONTENT);
        mTvVersionName.setGravity(Gravity.CENTER);
        mTvVersionName.setPadding(0, dp(6), 0, dp(10));
        root.addView(mTvVersionName, matchWrap());

        mTvContent = newText("", 14, COLOR_CONTENT);
        mTvContent.setMaxLines(10);
        mTvContent.setMovementMethod(new ScrollingMovementMethod());
        root.addView(mTvContent, matchWrap());

        mLlProgress = new LinearLayout(mContext);
        mLlProgress.setOrientation(LinearLayout.HORIZONTAL);
        mLlProgress.setGravity(Gravity.CENTER_VERTICAL);
        mLlProgress.setPadding(0, dp(12), 0, 0);
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mLlProgress.addView(mProgressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTvProgress = newText("0%", 12, COLOR_CONTENT);
        mTvProgress.setPadding(dp(8), 0, 0, 0);
        mLlProgress.addView(mTvProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlProgress.setVisibility(View.GONE);
        root.addView(mLlProgress, matchWrap());

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dp(16), 0, 0);
        mTvCancel = newText("取消", 16, COLOR_CANCEL);
        mTvCancel.setGravity(Gravity.CENTER);
        mTvCancel.setPadding(0, dp(10), 0, dp(10));
        buttons.addView(mTvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTvSure = newText("立即更新", 16, COLOR_SURE);
        mTvSure.setGravity(Gravity.CENTER);
        mTvSure.setPadding(0, dp(10), 0, dp(10));
        buttons.addView(mTvSure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, matchWrap());

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * @param sureListener   "立即更新"
     * @param cancelListener "取消"
     */
    public UpAPKDialog setSurenessAndCancleListener(View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        mTvSure.setOnClickListener(sureListener);
        mTvCancel.setOnClickListener(cancelListener);
        return this;
    }

    public void setVersion_name(String versionName) {
        mTvVersionName.setText("V" + versionName);
    }

    public void setVersion_content(String content) {
        mTvContent.setText(content);
    }

    /**
     * 下载中：显示进度条，更新按钮不可点
     */
    public void setDownloadingStatus(boolean isDownloading) {
        mLlProgress.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        mTvSure.setEnabled(!isDownloading);
        mTvSure.setText(isDownloading ? "正在下载" : "立即更新");
        mTvSure.setTextColor(isDownloading ? COLOR_CANCEL : COLOR_SURE);
    }

    /**
     * @param progress 0-100
     */
    public void setNumProgress(int progress) {
        mProgressBar.setProgress(progress);
        mTvProgress.setText(progress + "%");
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private TextView newText(String text, int sp, int color) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
