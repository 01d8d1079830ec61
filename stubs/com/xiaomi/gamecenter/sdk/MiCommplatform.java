/*
 * Stand-in for the Xiaomi game center SDK (sign-in and billing), which is not served here.
 * Sign-in answers for the account signed in on this machine, given by the system properties
 * mi.uid and mi.session; with none it answers -102 (login failed). Billing answers unpaid (-18003)
 * unless a test's own call sets payCode.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static MiCommplatform sInstance;

    /** Code of the next payments; only a test sets it. */
    public static int payCode = -18003;
    /** Code of the next logins when a test sets it; null answers from mi.uid and mi.session. */
    public static Integer loginCode = null;

    public static void Init(Context context, MiAppInfo appInfo) {
        Log.i(TAG, "Init " + appInfo);
        sInstance = new MiCommplatform();
    }

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String uid = System.getProperty("mi.uid");
        String session = System.getProperty("mi.session");
        Log.i(TAG, "miLogin uid=" + uid);
        if (loginCode != null) {
            listener.finishLoginProcess(loginCode, null);
        } else if (uid == null || session == null) {
            listener.finishLoginProcess(-102, null);
        } else {
            listener.finishLoginProcess(0, new MiAccountInfo(Long.parseLong(uid), session));
        }
    }

    public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle bundle, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPayOnline " + info + " " + bundle);
        listener.finishPayProcess(payCode);
    }
}
