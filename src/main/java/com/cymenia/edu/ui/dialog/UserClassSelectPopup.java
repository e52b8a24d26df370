/*
 * A bottom popup that hosts a vertical list, with cancel and submit buttons that both just dismiss
 * it. Its height is a fixed 285 dp, capped at 60% of the app height.
 */
package com.cymenia.edu.ui.dialog;

import android.content.Context;
import android.view.View;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.cymenia.edu.R;

public class UserClassSelectPopup extends BottomPopupView {

    private VerticalRecyclerView recyclerView;

    public UserClassSelectPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Kept in a field; this class itself attaches no adapter to it.
        recyclerView = findViewById(R.id.recyclerView);

        findViewById(R.id.m_tv_dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Submit does exactly what cancel does: it closes the popup with no callback.
        findViewById(R.id.m_tv_dialog_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 默认显示
     */
    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * 默认消失监听
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Upper bound on height, e.g. 2000 px of app height caps it at 1200 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .6f);
    }

    @Override
    protected int getPopupHeight() {
        // Converts 285 dp to pixels for the screen's density.
        return DisplayUtil.dip2px(getContext(),285);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_user_class_select_popup;
    }
}
