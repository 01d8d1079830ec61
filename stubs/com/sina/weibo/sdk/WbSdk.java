/*
 * Stand-in for the Weibo SDK, which is not served here in a form that runs on the JVM: install
 * keeps the app's auth info, and shares are accepted only once it has run.
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        Log.i("WbSdk", "install " + authInfo.getAppKey());
        sAuthInfo = authInfo;
    }

    public static boolean isInstalled() {
        return sAuthInfo != null;
    }
}
