/*
 * Base for lists whose header rows stay pinned, using TYPE_HEADER and TYPE_DATA as the row types.
 * Header rows span the full width when the list uses a grid.
 */
package com.cymenia.edu.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.ArrayList;

public abstract class BaseHeaderStickyItemAdapter<T extends MultiItemEntity>
        extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;

    /**
     * 注意：<b>必须要在构造函数中添加 type</b>
     */
    protected abstract void addItemTypes();

    public BaseHeaderStickyItemAdapter() {
        super(new ArrayList<>());
        // Called from this constructor, so it runs before the subclass's own field initializers
        // and constructor body.
        addItemTypes();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Makes TYPE_HEADER rows take the whole row in a grid layout manager.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Sets the full-span flag on header views when they are attached, which covers staggered
        // layouts.
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }
}
