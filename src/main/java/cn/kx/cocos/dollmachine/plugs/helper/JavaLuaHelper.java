/*
 * Builds JSON strings describing the device and the installed app, for callers on the Lua side.
 * getDeviceInfo gathers identifiers afresh on every call. getAppInfo reads package data and
 * manifest meta-data once and caches the result in appInfoString. Both reach the platform through
 * the application context taken from AppActivity. When a lookup fails, its value stays at its
 * default and the exception is printed.
 */
package cn.kx.cocos.dollmachine.plugs.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.kx.cocos.dollmachine.AppActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaLuaHelper {

	private final static String TAG = JavaLuaHelper.class.getSimpleName();

    /**
     * Cache for getAppInfo. It stays empty until a JSON string has been built successfully.
     */
    private static String appInfoString = "";

    public static String getDeviceInfo() {
        // Uses the application context rather than the activity, so the lookups do not hold the
        // activity itself.
        Context context = AppActivity.getContext().getApplicationContext();

        String androidImi = "";
        String androidSn = "";
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceModel = Build.MODEL;
        String deviceCarrier = Build.MANUFACTURER;
        // The IP address is supplied by AppActivity, not gathered here.
        String ipAdress = AppActivity.getLocalIpAddress();
        // Both telephony lookups share one try block. If the first throws, as it does without the
        // phone-state permission, the second is skipped and both keep their empty values.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            androidImi = tm.getDeviceId();
            androidSn = tm.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If building the JSON fails, callers get an empty string rather than null.
        String deviceInfoString = "";
        try {
            JSONObject payloadJson = new JSONObject();
            payloadJson.put("androidImi", androidImi);
            payloadJson.put("androidSn", androidSn);
            payloadJson.put("androidId", androidId);
            payloadJson.put("deviceModel", deviceModel);
            payloadJson.put("deviceCarrier", deviceCarrier);
            payloadJson.put("ipAdress", ipAdress);

            deviceInfoString = payloadJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfoString;
    }

    public static String getAppInfo() {
        // After one successful build the cached string is non-empty, so later calls return it
        // without touching the package manager. A failed build leaves it empty, and the next call
        // tries again.
        if (appInfoString == null || appInfoString == "") {
            Context context = AppActivity.getContext().getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            String versionName = "";
            // "default" survives only when the application info cannot be read. Otherwise the
            // manifest's "channel" meta-data value replaces it.
            String channelName = "default";
            String adTalkingDataId = "";
            String applicationName = "";

            PackageInfo packageInfo = null;
            try {
                // Flags 0 is enough for versionName. On failure versionName stays "".
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                System.out.println("versionName:" + versionName);
            }

            ApplicationInfo info = null;
            try {
                // GET_META_DATA is needed so that info.metaData is populated with the manifest
                // entries read below.
                info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (info != null) {
                channelName = info.metaData.getString("channel");
                adTalkingDataId = info.metaData.getString("adTalkingDataId");
                System.out.println("channel:" + channelName);
                // The label comes back as a CharSequence and is cast to String for the JSON
                // payload.
                applicationName = (String) packageManager.getApplicationLabel(info);
            }

            try {
                JSONObject payloadJson = new JSONObject();
                payloadJson.put("packageName", packageName);
                payloadJson.put("versionName", versionName);
                payloadJson.put("channelName", channelName);
                payloadJson.put("adTalkingDataId", adTalkingDataId);
                payloadJson.put("displayName", applicationName);

                appInfoString = payloadJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return appInfoString;
    }

	/**
	 * Logs the call and returns true without reading dict.
	 */
	public static boolean doTalkingDataAd(String dict) {
        Log.d(TAG, "doTalkingDataAd");
        return true;
    }
}
