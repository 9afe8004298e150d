/*
 * Turns connectivity-change broadcasts into calls on a single NetChangeListener, passing the
 * network type and whether the network is reachable. When disconnected it reports "未连接" and false
 * at once. When connected it reports the type from NetUtil once NetUtil.isNetworkUnobstructed
 * returns its result through a callback.
 */
package com.white.commonlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.white.commonlib.utils.NetUtil;

public class NetStateChangeReceiver extends BroadcastReceiver {
    private NetChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            if (listener != null) {
                boolean connected = NetUtil.isNetworkConnected(context);
                // A one-element array lets the type be assigned after declaration while the
                // anonymous callback still captures it.
                String[] net = {"未连接"};
                if (connected) {
                    net[0] = NetUtil.GetNetworkType(context);
                    NetUtil.isNetworkUnobstructed(new NetUtil.ResultCallback() {
                        @Override
                        public void result(boolean isConnected) {
                            listener.onChanged(net[0], isConnected);
                        }
                    });
                } else {
                    listener.onChanged(net[0], false);
                }
            }
        }
    }

    public interface NetChangeListener {
        void onChanged(String netType, boolean isConnected);
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }
}
