package com.cymenia.edu.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cymenia.edu.R;
import com.lxj.xpopup.impl.ConfirmPopupView;

/**
 * The app's confirm dialog: the XPopup confirm popup in the app's colours. Title, content, button
 * texts, listeners and isHideCancel are set before it is shown.
 */
public class GlobalConfirmPopup extends ConfirmPopupView {

    public GlobalConfirmPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        if (tv_title != null) tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        if (tv_content != null) tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        if (tv_cancel != null) tv_cancel.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        if (tv_confirm != null) tv_confirm.setTextColor(ContextCompat.getColor(context, R.color.color_338DFF));
    }
}
