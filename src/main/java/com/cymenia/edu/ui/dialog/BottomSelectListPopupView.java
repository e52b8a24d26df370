/*
 * Shows a bottom sheet listing BottomPopupSelectData rows with check boxes, a title and cancel and
 * submit buttons. Callers fill the title, button texts, list and listeners through the chained
 * setters before showing. initPopupContent reads those fields once to label the views, wire the
 * buttons and bind the list. Tapping a row or its box flips that item's checked flag, so any
 * number of rows can end up checked, and the caller reads the result through getSelectData.
 */
package com.cymenia.edu.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.BottomPopupSelectData;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Description: 底部dialog
 */
public class BottomSelectListPopupView extends BottomPopupView {

    /**
     * Zero selects the default layout and also allows the dark theme; a nonzero id replaces the
     * layout and skips applyDarkTheme.
     */
    protected int bindLayoutId;
    CharSequence title, cancelText, submitText;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    RecyclerView recyclerView;
    List<BottomPopupSelectData> data;
    private RTextView mTvDialogCancel;
    private RTextView mTvDialogSubmit;
    private TextView mTvTitle;


    public BottomSelectListPopupView(@NonNull Context context) {
        super(context);
        addInnerContent();
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout.dialog_bottom_select_list_popup;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mTvDialogCancel = findViewById(R.id.m_tv_dialog_cancel);
        mTvDialogSubmit = findViewById(R.id.m_tv_dialog_submit);
        mTvTitle = findViewById(R.id.m_tv_title);

        // TextUtils.isEmpty is true for null or zero length, so unset texts keep whatever the
        // layout declares.
        if (!TextUtils.isEmpty(cancelText)) {
            mTvDialogCancel.setText(cancelText);
        }

        if (!TextUtils.isEmpty(submitText)) {
            mTvDialogSubmit.setText(submitText);
        }

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        // Both buttons call their listener if one is set and then dismiss, so a null listener
        // still closes the sheet.
        mTvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });

        mTvDialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });

        recyclerView = findViewById(R.id.m_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final Context context = getContext();

        // Draws a 0.5 dp divider between rows, inset 19 dp on each side, with the sizes converted
        // to pixels by DisplayUtil.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(context, R.color.color_E5E5E5))
                .thickness(DisplayUtil.dip2px(context, 0.5))
                .paddingStart(DisplayUtil.dip2px(context, 19F))
                .paddingEnd(DisplayUtil.dip2px(context, 19F))
                .create());

        SelectAdapter adapter = new SelectAdapter();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                // Both ids are registered in SelectAdapter, so a tap on the row or on the box
                // toggles the same item. For example, two taps on row 2 leave it unchecked again.
                // Only that row is rebound.
                if (id == R.id.m_check_box || id == R.id.m_ll_check_item) {
                    BottomPopupSelectData item = (BottomPopupSelectData) adapter.getData().get(position);
                    item.setChecked(!item.isChecked());
                    adapter.notifyItemChanged(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The list must be set by a setter before the popup is shown, because it is read only
        // here.
        adapter.setNewInstance(data);

        // Checks bindLayoutId for the same reason as getImplLayoutId, so a custom layout is left
        // untouched.
        if (bindLayoutId == 0 && popupInfo.isDarkTheme) applyDarkTheme();
    }
    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
    }


    /**
     * Has the same effect as the two-argument setStringData: only the title and data change, and
     * no selection limit is set here.
     */
    public BottomSelectListPopupView setIsSinleSelect(CharSequence title, List<BottomPopupSelectData> data) {
        this.title = title;
        this.data = data;
        return this;
    }

    public BottomSelectListPopupView setStringData(CharSequence title, List<BottomPopupSelectData> data) {
        this.title = title;
        this.data = data;
        return this;
    }

    /**
     * Returns the list given to a setter, unfiltered; callers pick the checked entries by each
     * item's isChecked.
     */
    public List<BottomPopupSelectData> getSelectData() {
        return data;
    }

    /**
     * Also overrides the button labels; null or empty values keep the layout's labels.
     */
    public BottomSelectListPopupView setStringData(CharSequence title, CharSequence cancelText, CharSequence submitText, List<BottomPopupSelectData> data) {
        this.title = title;
        this.data = data;
        this.cancelText = cancelText;
        this.submitText = submitText;
        return this;
    }

    /**
     * Either listener may be null; the matching button then only dismisses.
     */
    public BottomSelectListPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }


    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the app height, e.g. 2000 px gives 1400 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }


    /**
     * Binds each row's name and check box from the item, so after notifyItemChanged the box shows
     * the flipped flag.
     */
    public class SelectAdapter extends BaseQuickAdapter<BottomPopupSelectData, BaseViewHolder> {
        public SelectAdapter() {
            super(R.layout.rv_item_bottom_select_list_popup);
            addChildClickViewIds(R.id.m_ll_check_item);
            addChildClickViewIds(R.id.m_check_box);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, BottomPopupSelectData item) {
            // A failure while binding a row is printed and swallowed, leaving that row partly
            // filled instead of stopping the list.
            try {
                holder.setText(R.id.m_tv_name, item.getName());
                RCheckBox rCheckBox = holder.getView(R.id.m_check_box);

                rCheckBox.setChecked(item.isChecked());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
