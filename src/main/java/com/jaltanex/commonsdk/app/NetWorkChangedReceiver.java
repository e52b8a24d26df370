/*
 * Receives connectivity broadcasts, reads the current network state through NetUtil and forwards
 * that state to a single listener taken from MyBaseActivity.
 */
package com.jaltanex.commonsdk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.jaltanex.commonsdk.app.base.MyBaseActivity;
import com.jaltanex.commonsdk.utils.NetUtil;

public class NetWorkChangedReceiver extends BroadcastReceiver {

    public NetChangeListener listener;

    public NetWorkChangedReceiver() {

        // Copies the static listener only once, at construction; a later change to
        // MyBaseActivity.listener does not reach a receiver that already exists.
        listener = MyBaseActivity.listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("NetBroadcastReceiver", "NetBroadcastReceiver changed" + intent.getAction());
        // Only the connectivity action is handled; any other action is logged and then ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetUtil.getNetWorkState(context);
            // 接口回调传过去状态的类型
            if (listener != null) {
                // With no listener set, the state is read but then discarded.
                listener.onChangeListener(netWorkState);
            }
        }
    }

    // 自定义接口
    public interface NetChangeListener {
        void onChangeListener(int netWorkState);
    }
}
