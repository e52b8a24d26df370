package com.cymenia.edu.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltanex.commonsdk.event.GlobalStickyEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 通知被打开：发送粘性事件 20400，MainActivity 下次 onResume 时打开消息页面。
 * Registered in the manifest for JPush's NOTIFICATION_OPENED broadcast; the event carries the notification's extras.
 */
public class PushOpenedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            EventBus.getDefault().postSticky(new GlobalStickyEvent<>(20400, intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
        }
    }
}
