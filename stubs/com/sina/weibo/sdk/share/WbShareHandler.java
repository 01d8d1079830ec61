/*
 * Stand-in for the Weibo SDK's share handler: with the SDK installed and a non-empty text it
 * accepts the post (logs it) and answers success; otherwise it answers failure.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public void shareMessage(WeiboMultiMessage message, WbShareCallback callback) {
        String text = message.textObject == null ? null : message.textObject.text;
        if (!WbSdk.isInstalled() || text == null || text.isEmpty()) {
            callback.onWbShareFail();
            return;
        }
        Log.i("WbShareHandler", "posted: " + text);
        callback.onWbShareSuccess();
    }
}
