package cn.kx.cocos.dollmachine;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import cn.kx.cocos.dollmachine.extension.platform.ThirdPlatformBridge;
import cn.kx.cocos.dollmachine.plugs.NetworkConnectChangedReceiver;
import cn.kx.cocos.dollmachine.plugs.helper.LuaBridageHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity. It follows the network state for the platform SDK and loads the
 * platform on the main thread, whose Looper its Handler needs.
 */
public class AppActivity extends Cocos2dxActivity {
    private NetworkConnectChangedReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        new ThirdPlatformBridge().initOnCreate();
    }

    @Override
    protected void onDestroy() {
        new LuaBridageHelper().dispose();
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * The device's first non-loopback IPv4 address, or an empty string when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
