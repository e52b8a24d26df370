package com.cymenia.edu.utils;

import android.app.Activity;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.cymenia.edu.bean.response.ExamEntity;
import com.cymenia.edu.ui.dialog.ApplyExamPopup;
import com.cymenia.edu.ui.dialog.GlobalConfirmPopup;
import com.cymenia.edu.ui.dialog.GlobalStatusPopup;

public class GlobalPopupUtil {


    /**
     * The last boolean of asConfirm hides the cancel button, so these hint dialogs show only the
     * confirm button. The confirm listener here does nothing extra.
     */
    public static void showResponsePopupHint(Activity activity, String ex) {
        new XPopup.Builder(activity)
                .moveUpToKeyboard(false)
                .asConfirm("提示",
                        ex, "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, null, true)
                .show();
    }

    public static void showResponsePopupHint(Activity activity, CharSequence text, OnConfirmListener confirmListener) {
        new XPopup.Builder(activity)
                .moveUpToKeyboard(false)
                .asConfirm("提示",
                        text, "取消", "确定",
                        confirmListener, null, true)
                .show();
    }

    public static void showResponsePopupHint(Activity activity, CharSequence text, OnConfirmListener confirmListener, boolean isCanCancelAll) {
        XPopup.Builder xPopup = new XPopup.Builder(activity)
                .moveUpToKeyboard(false);
        // With isCanCancelAll false, neither the back key nor a tap outside closes the dialog;
        // only the button does.
        if (!isCanCancelAll) {
            xPopup.dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false);
        }
        xPopup.asConfirm("提示",
                text, "取消", "确定",
                confirmListener, null, true)
                .show();
    }

    public static void showResponsePopupHint(Activity activity, CharSequence title, CharSequence text, OnConfirmListener confirmListener) {
        new XPopup.Builder(activity)
                .moveUpToKeyboard(false)
                .asConfirm(title,
                        text, "取消", "确定",
                        confirmListener, null, true)
                .show();
    }

    /**
     * Cancel stays visible, and a tap outside does not close the dialog, while the back key keeps
     * the builder default. The returned view lets the caller dismiss it.
     */
    public static BasePopupView showResponsePopupSelect(Activity activity, CharSequence text, OnConfirmListener confirmListener) {
        BasePopupView basePopupView = new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(false)
                .asConfirm("提示",
                        text, "取消", "确定",
                        confirmListener, null, false)
                .show();
        return basePopupView;
    }

    /**
     * Same dialog, with a listener for the cancel button.
     */
    public static BasePopupView showResponsePopupSelect(Activity activity, CharSequence text, OnConfirmListener confirmListener, OnCancelListener listener) {
        BasePopupView basePopupView = new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(false)
                .asConfirm("提示",
                        text, "取消", "确定",
                        confirmListener, listener, false)
                .show();
        return basePopupView;
    }

    /**
     * autoDismiss fills the hide-cancel position of asConfirm, so true leaves only the confirm
     * button.
     */
    public static BasePopupView showResponsePopupSelect(Activity activity, CharSequence text, OnConfirmListener confirmListener, boolean autoDismiss) {
        BasePopupView basePopupView = new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(false)
                .asConfirm("提示",
                        text, "取消", "确定",
                        confirmListener, null, autoDismiss)
                .show();
        return basePopupView;
    }

    /**
     * Like the overload above, except that isCanCancelAll false also blocks the back key.
     */
    public static BasePopupView showResponsePopupSelect(Activity activity, CharSequence text, OnConfirmListener confirmListener, boolean autoDismiss, boolean isCanCancelAll) {
        XPopup.Builder xPopup = new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(false);
        if (!isCanCancelAll) {
            xPopup.dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false);
        }
        return xPopup.asConfirm("提示",
                text, "取消", "确定",
                confirmListener, null, autoDismiss)
                .show();
    }

    /**
     * Same as the autoDismiss overload, with caller-supplied button labels.
     */
    public static BasePopupView showResponsePopupSelect(Activity activity, CharSequence text, CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener, boolean autoDismiss) {
        BasePopupView basePopupView = new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(false)
                .asConfirm("提示",
                        text, cancelText, confirmText,
                        confirmListener, null, autoDismiss)
                .show();
        return basePopupView;
    }

    /**
     * Back key and outside taps are both disabled, so the dialog closes only through its buttons.
     * autoDismiss again takes the hide-cancel position.
     */
    public static BasePopupView showResponsePopupSelect(Activity activity, CharSequence text, CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean autoDismiss) {
        BasePopupView basePopupView = new XPopup.Builder(activity)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm("提示", text,
                        cancelText, confirmText,
                        confirmListener, cancelListener, autoDismiss, 0)
                .show();

        return basePopupView;
    }


    public static BasePopupView showApplyExamPopup(Activity activity, ExamEntity examEntity, View.OnClickListener listener) {
        // A new popup is built on every call, and isDestroyOnDismiss releases it after it closes,
        // so keep no reference to it for reuse.
        ApplyExamPopup applyExamPopup = new ApplyExamPopup(activity);
        applyExamPopup.setExamInfo(examEntity, listener);
        BasePopupView basePopupView = new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(applyExamPopup)
                .show();

        return basePopupView;
    }

    /**
     * Builds a fresh status popup on each call, destroyed when dismissed.
     */
    public static BasePopupView showGlobalStatusPopup(Activity activity, String title, String content, boolean autoDismiss) {
        GlobalStatusPopup globalStatusPopup = new GlobalStatusPopup(activity);
        globalStatusPopup.setStatusInfo(title, content, autoDismiss);

        XPopup.Builder xPopup = new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false);
        if (!autoDismiss)
            xPopup.autoDismiss(true);
        BasePopupView basePopupView = xPopup.setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(globalStatusPopup)
                .show();

        return basePopupView;
    }

    public static BasePopupView showGlobalConfirmPopup(Activity activity, CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener, boolean isHideCancel) {
        // No cancel listener is set, and isHideCancel is assigned directly on the popup before it
        // is shown.
        GlobalConfirmPopup exitConfirmPopup = new GlobalConfirmPopup(activity);
        exitConfirmPopup.setTitleContent(title, content, null);
        exitConfirmPopup.setCancelText(cancelText);
        exitConfirmPopup.setConfirmText(confirmText);
        exitConfirmPopup.setListener(confirmListener, null);
        exitConfirmPopup.isHideCancel = isHideCancel;
        BasePopupView basePopupView = new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(exitConfirmPopup)
                .show();

        return basePopupView;
    }


}
