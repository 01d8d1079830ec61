/*
 * Handles one share per launch: onCreate hands the post to WbShareHandler, whose callback lands in
 * answer, which reports to Lua and closes the activity.
 */
package cn.kx.cocos.dollmachine.plugs.sdks;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.json.JSONObject;

/**
 * Posts the share JSON's "title", "desc" and "url" to Weibo as one text, answers Lua once with
 * {"STATUS":n} (0 success, 1 failure, 2 cancelled) and finishes.
 */
public class WBShareActivity extends Activity implements WbShareCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextObject textObject = new TextObject();
		try {
			// A missing or non-JSON extra leaves the text null, the share handler then reports
			// failure, and Lua gets STATUS 1.
			JSONObject json = new JSONObject(getIntent().getStringExtra("desc"));
			textObject.text = json.optString("title") + " " + json.optString("desc") + " " + json.optString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = textObject;
		new WbShareHandler(this).shareMessage(message, this);
	}

	private void answer(int status) {
		// Uses the handler kept on ShareManager rather than one carried by the intent.
		ShareManager.invokeLuaCallback("{\"STATUS\":" + status + "}", ShareManager.nHandler);
		// Finishing here makes each result callback close the activity.
		finish();
	}

	@Override
	public void onWbShareSuccess() {
		answer(0);
	}

	@Override
	public void onWbShareFail() {
		answer(1);
	}

	@Override
	public void onWbShareCancel() {
		answer(2);
	}
}
