package cn.kx.cocos.dollmachine.plugs.sdks;

import cn.kx.cocos.dollmachine.AppActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The third-party platform handles shared by the share calls.
 */
public class PlatformInstance {
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Whether the pending WeChat request is a login; each share clears it.
	 */
	public static boolean weixinisLogin = false;
	private static IWXAPI weixin;

	/**
	 * Created and registered with WeChat on the first call, then reused.
	 */
	public static IWXAPI getWeixin() {
		if (weixin == null) {
			weixin = WXAPIFactory.createWXAPI(AppActivity.getContext(), WX_APP_ID, false);
			weixin.registerApp(WX_APP_ID);
		}
		return weixin;
	}
}
