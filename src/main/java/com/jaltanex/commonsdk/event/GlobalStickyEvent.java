package com.jaltanex.commonsdk.event;

/**
 * Sticky twin of GlobalEvent (postSticky): also delivered to subscribers that register after it was posted,
 * until removed. Received through MyBaseActivity/MyBaseFragment.receiveStickyEvent.
 */
public class GlobalStickyEvent<T> {
    private final int code;
    private final T data;

    public GlobalStickyEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
