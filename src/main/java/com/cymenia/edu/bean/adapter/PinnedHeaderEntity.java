package com.cymenia.edu.bean.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a list with pinned section headers: either a header (no data) or a data row, both
 * carrying the name of the section they belong to. itemType tells the two apart.
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {
    private final T data;
    private final int itemType;
    private final String pinnedHeaderName;

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }
}
