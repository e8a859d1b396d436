/*
 * Turns connectivity-change broadcasts into one listener call with the network type and whether
 * the network is usable. When NetUtil reports a connection, it reads the type and then waits for
 * NetUtil's reachability check to call back before notifying. Otherwise it reports "NoConnection"
 * and false at once. Nothing is reported until setNetChangeListener has been called.
 */
package com.peldanex.asouti.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.peldanex.asouti.util.NetUtil;

public class NetStateChangeReceiver extends BroadcastReceiver{

    private NetChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction() == null){
            return;
        }

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && listener != null){

            Boolean networkAvailable = NetUtil.isNetworkConnected(context);

            // A one-element array, because a reassigned local couldn't be read from the anonymous
            // callback; it stays "NoConnection" when offline.
            final String[] net = {"NoConnection"};
            if(networkAvailable){
                //网络可用的情况下判断网络类型
                net[0] = NetUtil.GetNetworkType(context);
                //然后判断当前网络是否通畅 如果不通畅 就不可用
                NetUtil.isNetworkUnobstructed(new NetUtil.ResultCallback() {
                    @Override
                    public void result(boolean networkAvailable) {
                        listener.onChanged(net[0], networkAvailable);
                    }
                });
            }else{
                listener.onChanged(net[0], false);
            }
        }
    }

    public void setNetChangeListener(NetChangeListener netChangeListener){
        this.listener = netChangeListener;
    }

    public interface NetChangeListener{
        void onChanged(String netType, boolean isAvailable);
    }
}
