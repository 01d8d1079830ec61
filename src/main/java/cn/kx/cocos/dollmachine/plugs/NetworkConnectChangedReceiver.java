/*
 * Records, at each connectivity broadcast, whether the active network is connected, so static
 * readers anywhere in the app can check it.
 */
package cn.kx.cocos.dollmachine.plugs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps whether the active network was connected at the last connectivity broadcast.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Static, so all receiver instances share it; it stays false until the first broadcast
     * arrives.
     */
    private static boolean netWorkStatus = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (null info) counts as disconnected.
        netWorkStatus = info != null && info.isConnected();
    }

    public static boolean getNetWorkStatus() {
        return netWorkStatus;
    }
}
