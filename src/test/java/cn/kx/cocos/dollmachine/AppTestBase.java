/*
 * Gives each Robolectric test a started AppActivity and a connected network. It also has helpers
 * to switch the network, run queued main-thread work, and read what was logged to Lua or under a
 * given tag.
 */
package cn.kx.cocos.dollmachine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as the program does, with the network up, and ends it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The bridge class name that the tests pass to LuaBridageHelper.
     */
    protected static final String BRIDGE = "cn.kx.cocos.dollmachine.extension.platform.ThirdPlatformBridge";
    protected ActivityController<AppActivity> controller;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Sets NetworkConnectChangedReceiver's flag to true, which the bridge's init needs.
        broadcastNetwork(true);
    }

    @After
    public void stopApp() {
        // Destroying runs onDestroy, which disposes the bridges and unregisters the receiver
        // before the next test starts.
        controller.destroy();
    }

    protected static void broadcastNetwork(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a down network is faked; for an up network this relies on the active network
        // Robolectric reports by default.
        if (!up) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles so the receiver has run before the caller asserts.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Lua received so far, as the engine stand-in logs it. */
    protected static List<String> lua() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Each entry ends with a newline, so split("\n").length counts the entries.
     */
    protected static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
