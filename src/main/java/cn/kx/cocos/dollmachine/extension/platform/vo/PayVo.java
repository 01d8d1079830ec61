/*
 * Holds one payment request's details, filled from a JSON object by parseJsonData and read back
 * through the getters. Each field starts with a default: empty strings, "0" or "vip0", serverId
 * and extraData null. orderId is a random UUID made when the object is built, and parsing never
 * changes it.
 */
package cn.kx.cocos.dollmachine.extension.platform.vo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值Vo
 * 
 */
public class PayVo{

	private String serverId;
	private String roleName = "";
	private String userId="";
	private String roleId="";
	private String remark="";
	private JSONObject extraData = null;
	private String productList = "";
	private String level = "0";
	private String vip = "vip0";
	private String party = "";
	private String remainMoney = "0";
	private int money = 0;
	/**
	 * Each PayVo gets its own random identifier at construction. No key in the parsed JSON feeds
	 * it.
	 */
	private String orderId = UUID.randomUUID().toString();

	public PayVo(){}


	/**
	 * 获取服务器ID
	 * @return
	 */
	public String getServerId(){
		return serverId;
	}

	/**
	 * 获取用户ID
	 * @return
	 */
	public String getUserId(){
		return userId;
	}

	/**
	 * 获取透传参数
	 * @return
	 */
	public JSONObject getExtraData() {
		return extraData;
	}

	/**
	 * 获取角色ID
	 * @return
	 */
	public String getRoleId(){
		return roleId;
	}

	/**
	 * 获取透传参数
	 * @return
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 获取角色名
	 * @return
	 */
	public String getRoleName() {
		return roleName;
	}

	/**
	 * 获取产品明细
	 * @return
	 */
	public String getProductList(){
		return productList;
	}

    public int getMoney() {
        return money;
    }

	/**
	 * 获取角色等级
	 * @return
	 */
	public String getLevel(){
		return level;
	}

	/**
	 * 角色vip等级
	 * @return
	 */
	public String getVip(){
		return vip;
	}

	/**
	 * 角色公会名
	 * @return
	 */
	public String getParty(){
		return party;
	}

	/**
	 * 剩余人民币
	 * @return
	 */
	public String getRemainMoney(){
		return remainMoney;
	}

	/**
	 * 订单号
	 * @return
	 */
	public String getOrderId(){
		return orderId;
	}

	/**
	 * Every key is required. The first missing or unreadable key throws a JSONException, which is
	 * printed and swallowed. Fields assigned before that key keep their parsed values and the rest
	 * keep their defaults. extraData arrives as a string holding JSON and is parsed last. If that
	 * string is not valid JSON, every other field is already set but extraData stays null.
	 */
	public void parseJsonData(JSONObject obj){
		try {
			this.userId = obj.getString("userId");
			this.roleId = obj.getString("roleId");
			this.roleName = obj.getString("roleName");
			this.serverId = obj.getString("serverId");
			this.remark = obj.getString("remark");
			this.productList = obj.getString("productList");
			String extraStr = obj.getString("extraData");
			this.money = obj.getInt("money");
			this.level = obj.getString("level");
			this.vip = obj.getString("vip");
			this.party = obj.getString("party");
			this.remainMoney = obj.getString("remainMoney");
			this.extraData = new JSONObject(extraStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
