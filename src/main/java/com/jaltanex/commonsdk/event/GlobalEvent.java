package com.jaltanex.commonsdk.event;

/**
 * App-wide event posted on EventBus: a code telling what happened and the data that goes with it.
 * Received through MyBaseActivity/MyBaseFragment.receiveEvent.
 */
public class GlobalEvent<T> {
    private final int code;
    private final T data;

    public GlobalEvent(int code, T data) {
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
