package com.jaltanex.biometricprompt.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.jaltanex.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

/**
 * 指纹验证管理
 * <p>
 * build() starts a verification at once. Below Android 6.0, or without a sensor, the callback
 * gets onHwUnavailable; with no finger enrolled, onNoneEnrolled. Otherwise a dialog asks for a
 * finger (Android 6.0 API, FingerprintManager), or with enableAndroidP(true) on Android 9+ the
 * system BiometricPrompt does. A match gives onSucceeded. Every mismatch gives onFailed with the
 * number of mismatches so far; with enableMultiFailedCancel, reaching multiFailedCancelCount ends
 * the verification and closes the dialog. "使用密码" gives onUsepwd, "取消" / back gives onCancel.
 * A system lockout after too many attempts ends the verification with onFailed.
 * Needs android.permission.USE_FINGERPRINT (and USE_BIOMETRIC for Android 9+) in the manifest.
 */
public class FingerprintVerifyManager {

    private FingerprintVerifyManager(Builder builder) {
        FingerprintCallback callback = builder.callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onHwUnavailable();
            return;
        }
        IFingerprint fingerprint;
        if (builder.enableAndroidP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fingerprint = new FingerprintAndroidP(builder.enableMultiFailedCancel, builder.multiFailedCancelCount);
        } else {
            fingerprint = new FingerprintAndroidM(builder.enableMultiFailedCancel, builder.multiFailedCancelCount);
        }
        if (!fingerprint.canAuthenticate(builder.activity, callback)) {
            return;
        }
        VerificationDialogStyleBean styleBean = new VerificationDialogStyleBean();
        styleBean.setFingerprintColor(builder.fingerprintColor);
        fingerprint.authenticate(builder.activity, styleBean, callback);
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;
        private boolean enableAndroidP;
        private boolean enableMultiFailedCancel;
        private int multiFailedCancelCount = 5;
        private int fingerprintColor = Color.parseColor("#338EFF");

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 是否在 Android 9 及以上使用系统 BiometricPrompt
         */
        public Builder enableAndroidP(boolean enableAndroidP) {
            this.enableAndroidP = enableAndroidP;
            return this;
        }

        /**
         * 是否在多次失败后结束验证
         */
        public Builder enableMultiFailedCancel(boolean enableMultiFailedCancel) {
            this.enableMultiFailedCancel = enableMultiFailedCancel;
            return this;
        }

        public Builder multiFailedCancelCount(int multiFailedCancelCount) {
            this.multiFailedCancelCount = multiFailedCancelCount;
            return this;
        }

        /**
         * 指纹图标与提示文字颜色（ARGB 颜色值）
         */
        public Builder fingerprintColor(int fingerprintColor) {
            this.fingerprintColor = fingerprintColor;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }

    /**
     * Android 6.0 API: FingerprintManager with a dialog of our own.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static class FingerprintAndroidM implements IFingerprint {
        final boolean enableMultiFailedCancel;
        final int multiFailedCancelCount;
        int failedCount;
        /**
         * Set once the verification has ended (result given, or cancelled by us), so the error the
         * system reports for a cancelled authentication is not passed on again.
         */
        boolean finished;
        CancellationSignal cancellationSignal;

        FingerprintAndroidM(boolean enableMultiFailedCancel, int multiFailedCancelCount) {
            this.enableMultiFailedCancel = enableMultiFailedCancel;
            this.multiFailedCancelCount = multiFailedCancelCount;
        }

        @Override
        public boolean canAuthenticate(Context context, FingerprintCallback callback) {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            if (manager == null || !manager.isHardwareDetected()) {
                callback.onHwUnavailable();
                return false;
            }
            if (!manager.hasEnrolledFingerprints()) {
                callback.onNoneEnrolled();
                return false;
            }
            return true;
        }

        @Override
        public void authenticate(Activity activity, VerificationDialogStyleBean styleBean, final FingerprintCallback callback) {
            FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
            final VerifyDialog dialog = new VerifyDialog(activity, styleBean.getFingerprintColor());
            cancellationSignal = new CancellationSignal();
            dialog.setActions(new Runnable() {
                @Override
                public void run() {
                    if (finish(dialog)) {
                        callback.onUsepwd();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (finish(dialog)) {
                        callback.onCancel();
                    }
                }
            });
            dialog.show();
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (finish(dialog)) {
                        callback.onSucceeded();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (finished) {
                        return;
                    }
                    failedCount++;
                    dialog.setStatus("指纹不匹配，请重试");
                    if (enableMultiFailedCancel && failedCount >= multiFailedCancelCount) {
                        finish(dialog);
                    }
                    callback.onFailed(failedCount);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    if (!finished && helpString != null) {
                        dialog.setStatus(helpString.toString());
                    }
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    if (!finish(dialog)) {
                        return;
                    }
                    if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE) {
                        callback.onHwUnavailable();
                    } else if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        callback.onFailed(failedCount);
                    } else {
                        callback.onCancel();
                    }
                }
            }, null);
        }

        /**
         * Ends the verification once: stops the sensor and closes the dialog. False if it had
         * already ended.
         */
        boolean finish(VerifyDialog dialog) {
            if (finished) {
                return false;
            }
            finished = true;
            if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
            dialog.dismiss();
            return true;
        }
    }

    /**
     * Android 9 API: the system BiometricPrompt (its own dialog).
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private static class FingerprintAndroidP extends FingerprintAndroidM {

        FingerprintAndroidP(boolean enableMultiFailedCancel, int multiFailedCancelCount) {
            super(enableMultiFailedCancel, multiFailedCancelCount);
        }

        @Override
        public void authenticate(Activity activity, VerificationDialogStyleBean styleBean, final FingerprintCallback callback) {
            cancellationSignal = new CancellationSignal();
            BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                    .setTitle("指纹验证")
                    .setDescription("请验证已有指纹")
                    .setNegativeButton("使用密码", activity.getMainExecutor(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (end()) {
                                callback.onUsepwd();
                            }
                        }
                    })
                    .build();
            prompt.authenticate(cancellationSignal, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    if (end()) {
                        callback.onSucceeded();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (finished) {
                        return;
                    }
                    failedCount++;
                    if (enableMultiFailedCancel && failedCount >= multiFailedCancelCount) {
                        end();
                    }
                    callback.onFailed(failedCount);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (!end()) {
                        return;
                    }
                    if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE
                            || errorCode == BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT) {
                        callback.onHwUnavailable();
                    } else if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS) {
                        callback.onNoneEnrolled();
                    } else if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT
                            || errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT) {
                        callback.onFailed(failedCount);
                    } else {
                        callback.onCancel();
                    }
                }
            });
        }

        boolean end() {
            if (finished) {
                return false;
            }
            finished = true;
            if (!cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
            return true;
        }
    }

    /**
     * 指纹验证对话框（代码构建，无需布局资源）
     */
    private static class VerifyDialog {
        private final Dialog dialog;
        private final TextView tvStatus;
        private final TextView tvUsePwd;
        private final TextView tvCancel;

        VerifyDialog(Activity activity, int fingerprintColor) {
            float density = activity.getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (20 * density);
            root.setPadding(padding, padding, padding, padding / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(10 * density);
            root.setBackground(background);

            TextView tvTitle = text(activity, "指纹验证", 18, Color.parseColor("#333333"));
            root.addView(tvTitle);
            TextView tvIcon = text(activity, "◎", 48, fingerprintColor);
            tvIcon.setPadding(0, padding / 2, 0, padding / 2);
            root.addView(tvIcon);
            tvStatus = text(activity, "请验证已有指纹", 14, fingerprintColor);
            root.addView(tvStatus);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, padding, 0, 0);
            tvUsePwd = text(activity, "使用密码", 16, Color.parseColor("#5C5C5C"));
            tvCancel = text(activity, "取消", 16, Color.parseColor("#9A9A9A"));
            int buttonPadding = (int) (10 * density);
            tvUsePwd.setPadding(0, buttonPadding, 0, buttonPadding);
            tvCancel.setPadding(0, buttonPadding, 0, buttonPadding);
            buttons.addView(tvUsePwd, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        void setActions(final Runnable usePwd, final Runnable cancel) {
            tvUsePwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    usePwd.run();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel.run();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel.run();
                }
            });
        }

        void setStatus(String status) {
            tvStatus.setText(status);
        }

        void show() {
            dialog.show();
        }

        void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        private static TextView text(Context context, String text, int sp, int color) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            textView.setTextColor(color);
            return textView;
        }
    }
}
