/*
 * Reads an optional "extraData" string from a JSON object and keeps it parsed as its own JSON
 * object.
 */
package cn.kx.cocos.dollmachine.extension.platform.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透传参数Vo
 * 
 */
public class OnlyExtraVo{

	private JSONObject extraData = null;

	public void parseJsonData(JSONObject obj) {
		try {
			if (obj.has("extraData")) {
				String extraStr = obj.getString("extraData");
				this.extraData = new JSONObject(extraStr);
			}
		} catch (JSONException e) {
			// Text that is not valid JSON only prints the trace and leaves extraData unchanged,
			// null unless set earlier.
			e.printStackTrace();
		}
	}
}
