/*
 * Checks AppActivity's wiring in a running app: the network receiver, the device and app info that
 * JavaLuaHelper reports, and the disposal of bridges on destroy.
 */
package cn.kx.cocos.dollmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.kx.cocos.dollmachine.plugs.NetworkConnectChangedReceiver;
import cn.kx.cocos.dollmachine.plugs.helper.JavaLuaHelper;
import cn.kx.cocos.dollmachine.plugs.helper.LuaBridageHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppActivityTest extends AppTestBase {

    @Test
    public void startRegistersTheReceiverThatFollowsTheNetwork() {
        // startApp in AppTestBase has already broadcast an up network, so the flag starts true.
        assertTrue(NetworkConnectChangedReceiver.getNetWorkStatus());
        broadcastNetwork(false);
        assertFalse(NetworkConnectChangedReceiver.getNetWorkStatus());
    }

    @Test
    public void deviceInfo() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        JSONObject info = new JSONObject(JavaLuaHelper.getDeviceInfo());
        // The value put into Settings.Secure above must read back as androidId.
        assertEquals("a1b2", info.getString("androidId"));
        assertEquals(Build.MODEL, info.getString("deviceModel"));
        assertEquals(Build.MANUFACTURER, info.getString("deviceCarrier"));
        String ip = info.getString("ipAdress");
        assertEquals(AppActivity.getLocalIpAddress(), ip);
        // The address must be IPv4 and not loopback, so it has no 127. prefix and no colon; an
        // empty string also passes.
        assertFalse(ip, ip.startsWith("127.") || ip.contains(":"));

        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission the info must still build and keep androidId.
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertEquals("a1b2", new JSONObject(JavaLuaHelper.getDeviceInfo()).getString("androidId"));
    }

    @Test
    public void appInfoComesFromTheManifest() throws Exception {
        JSONObject info = new JSONObject(JavaLuaHelper.getAppInfo());
        assertEquals("cn.kx.cocos.dollmachine", info.getString("packageName"));
        assertEquals("1.0", info.getString("versionName"));
        assertEquals("xiaomi", info.getString("channelName"));
        assertEquals("YOUR_TALKINGDATA_AD_ID", info.getString("adTalkingDataId"));
        assertEquals("Doll Machine", info.getString("displayName"));
    }

    @Test
    public void exitDisposesTheBridges() {
        // Function 5 is registered before destroy, and onDestroy's dispose must drop it, so after
        // the restart only function 6 can be answered.
        LuaBridageHelper.addEventListener(BRIDGE, 5);
        controller.destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        LuaBridageHelper.addEventListener(BRIDGE, 6);
        LuaBridageHelper.call(BRIDGE, "{\"method\":\"init\"}");
        // Neither mi.uid nor mi.session is set, so login answers STATUS 1.
        LuaBridageHelper.call(BRIDGE, "{\"method\":\"login\"}");
        idle();
        // The single entry is addressed to function 6, which shows the listener registered before
        // destroy no longer receives.
        assertEquals("[lua function 6 <- {\"method\":\"loginHandler\",\"data\":\"{\\\"STATUS\\\":1}\"}]", lua().toString());
    }
}
