/*
 * Starts WeChat and Weibo shares from JSON sent by Lua and relays a single result back to Lua.
 * Each share entry point first stores the caller's Lua handler in nHandler, then builds and sends
 * its request. invokeLuaCallback later delivers a result to that handler and releases it, while
 * removeLuaHandler drops it without a call. WeChat requests are webpage messages with an 80×80
 * thumbnail of the launcher icon, sent through PlatformInstance.getWeixin().
 */
package cn.kx.cocos.dollmachine.plugs.sdks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.kx.cocos.dollmachine.AppActivity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class ShareManager {
	/**
	 * Lua function handle for the pending share result. Each share call overwrites it, so only the
	 * latest request is answered. It is -1 once a result takes it or it is released.
	 */
	public static int nHandler;
	private static String wdesc = "「抓达人」App内测招募，见证抓娃娃大神的诞生什么？在线抓娃娃免费玩，奖品还包邮，「抓达人」就这么任性。直播、互动、交友三大玩法，下一个【抓娃娃大神】就是你！「抓达人」抓你想抓，秒变达人。";
	/**
	 * Local scene codes that weixinReqShareUrl maps to the WeChat SDK's scene constants.
	 */
	private static final int SceneSession = 0;
	private static final int SceneTimeline = 1;

	/**
	 * desc must be JSON with "url", "title" and "desc" keys. The handler is stored before parsing,
	 * so it stays pending even if parsing fails.
	 */
	public static void weixinShare(final String desc, int resHandler) {
		Log.i("ShareManager", desc);
		nHandler=resHandler;
		try {
			JSONObject	json = new JSONObject(desc);
			weixinReqShareUrl(json.get("url").toString(),json.get("title").toString(), json.get("desc").toString(),SceneSession);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ShareManager", "weixinShare:json解析报错，请检查json格式 ");

		}	
	}
	
	/**
	 * Same as weixinShare but posts to the timeline scene. Here a parse failure is logged at debug
	 * level without a stack trace.
	 */
	public static void weixinFriendShare(final String desc, int resHandler) {
		nHandler=resHandler;
		Log.i("ShareManager", desc);
		try {
			JSONObject	json = new JSONObject(desc);
			weixinReqShareUrl(json.get("url").toString(),json.get("title").toString(), json.get("desc").toString(),SceneTimeline);
		} catch (Exception e) {
			Log.d("ShareManager", "weixinShare:json解析报错，请检查json格式 ");
		}	
	}
	
	

	/*
	 * QQ分享
	 * */
	public static void qqShare(final int shareType, int resHandler) {
		
	}
	
	/**
	 * QQ空间分享
	 * @param shareType
	 * @param resHandler
	 */
	public static void qqSpaceShare(final int shareType, int resHandler){
	}
	
	/**
	 * 微博分享
	 */
	public static void weiBoShare(final String desc, int resHandler){
		nHandler = resHandler;
		Log.i("ShareManager", "weiBoShare: 123456");
		try {
			JSONObject	json = new JSONObject(desc);
		} catch (Exception e) {
			
		}
		// The Weibo SDK is installed with auth info on every call. The raw desc string is then
		// passed unchanged to WBShareActivity in the "desc" extra.
		WbSdk.install(AppActivity.getCurrent().getApplicationContext(),
				new AuthInfo(AppActivity.getCurrent().getApplicationContext(), "YOUR_WEIBO_APP_KEY", "http://www.sina.com", ""));
		AppActivity.getCurrent().startActivity(new Intent(AppActivity.getContext().getApplicationContext(), WBShareActivity.class).putExtra("desc", desc));
	}

	/**
	 * nType SceneSession (0) selects a chat session and SceneTimeline (1) the timeline. Any other
	 * value leaves req.scene unassigned.
	 */
	public static void weixinReqShareUrl(String url,String title, String desc,int nType) {
		
		WXWebpageObject textObj = new WXWebpageObject();
		textObj.webpageUrl = url;
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.title = title;
		msg.description = desc;
		String packageName = AppActivity.getCurrent().getPackageName();
		// The launcher icon is looked up by name at runtime to serve as the share image.
		int imageId = AppActivity.getCurrent().getResources().getIdentifier("ic_launcher", "drawable", packageName);
		Log.i("ShareManager", "weixinReqShareUrl: "+packageName+"id--->"+imageId);
		Bitmap bmp = BitmapFactory.decodeResource(AppActivity.getCurrent().getResources(), imageId);
		WXImageObject imgObj = new WXImageObject(bmp);
		// Only the 80×80 copy is sent, so the full-size bitmap is recycled right after scaling.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
		bmp.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A tag plus the current time in milliseconds, so each request gets a distinct transaction
		// id such as "webpage" followed by that number. With a null type it is just the number.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		if (nType == SceneTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else if (nType == SceneSession) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		PlatformInstance.weixinisLogin = false;
		PlatformInstance.getWeixin().sendReq(req);
		Log.e("ShareManager", "reqShareUrl Ok:" + url);
	}

	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Runs only while a handler is pending (above 0). The handler is taken at once, so a later
	 * result or share cannot reach it; the result is delivered on the GL thread and the handler is
	 * then released, so each one fires at most once.
	 */
	public static void invokeLuaCallback(String id, int funID) {
		// The result always goes to the stored nHandler.
		final String jsonStr = id.toString();
		final int handler = nHandler;
		if (handler > 0) {
			nHandler = -1;
			AppActivity.getCurrent().runOnGLThread(new Runnable() {

				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, jsonStr);
					Log.i("sdk 回调了", "回调函数" + jsonStr + "___" + handler + "__" + handler);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
				}
			});
		}
	}

	/**
	 * Sends WeChat a request to open the normal business profile whose user name is gId. No Lua
	 * handler is stored for it.
	 */
	public static void jumpToGongZongHao(String gId) {
		JumpToBizProfile.Req req = new JumpToBizProfile.Req();
		req.toUserName = gId;
		req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;
		req.extMsg = "extMsg";
		PlatformInstance.getWeixin().sendReq(req);

	}
	
    /**
     * Releases whatever handler is stored and marks none as pending, so a later invokeLuaCallback
     * does nothing.
     */
    public static void removeLuaHandler()
    {
        Cocos2dxLuaJavaBridge.releaseLuaFunction(nHandler);
        nHandler = -1;
    }
}
