/*
 * Holds a game role's identity and server details, filled from a JSON object by parseJsonData and
 * read back through the getters. Fields start as empty strings, roleLevel as "0" and extraData as
 * null.
 */
package cn.kx.cocos.dollmachine.extension.platform.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色Vo
 * 
 */
public class RoleVo{

	private String userId="";
	private String user_token="";
	private String roleId="";
	private String roleName="";
	private String roleLevel = "0";
	private String roleCreateTime = "";
	private String serverId = "";
	private String serverName = "";
	private JSONObject extraData = null;
	
	public RoleVo(){
	}
	
	
	/**
	 * 获取用户ID
	 * @return
	 */
	public String getUserId(){
		return userId;
	}
	
	/**
	 * 获取角色ID
	 * @return
	 */
	public String getRoleId(){
		return roleId;
	}
	
	/**
	 * 获取角色名
	 * @return
	 */
	public String getRoleName() {
		return roleName;
	}
	
	/**
	 * 获取服务器ID
	 * @return
	 */
	public String getServerId() {
		return serverId;
	}
	
	/**
	 * 获取服务器名称
	 * @return
	 */
	public String getServerName() {
		return serverName;
	}
	
	/**
	 * 获取玩家级别
	 * @return
	 */
	public String getRoleLevel() {
		return roleLevel;
	}
	
	/**
	 * 获取角色创建时间
	 * @return
	 */
	public String getRoleCreateTime() {
		return roleCreateTime;
	}
	
	/**
	 * 获取透传参数
	 * @return
	 */
	public JSONObject getExtraData() {
		return extraData;
	}
	
	/**
	 * 获取用户token
	 * @return
	 */
	public String getUser_token() {
		return user_token;
	}
	
	/**
	 * userId, roleId, roleName, serverId and serverName are required. roleCreateTime, roleLevel,
	 * token and extraData are read only when present. A missing required key throws, and the
	 * exception is printed and swallowed, so every later assignment is skipped. For example, with
	 * no serverName, a token and extraData in the input are both ignored.
	 */
	public void parseJsonData(JSONObject obj) {
		try {
			this.userId = obj.getString("userId");
			this.roleId = obj.getString("roleId");
			this.roleName = obj.getString("roleName");
			if (obj.has("roleCreateTime"))
				this.roleCreateTime = obj.getString("roleCreateTime");
			if (obj.has("roleLevel"))
				this.roleLevel = obj.getString("roleLevel");
			this.serverId = obj.getString("serverId");
			this.serverName = obj.getString("serverName");
			// The JSON key is "token" but it is stored in user_token.
			if (obj.has("token"))
				this.user_token = obj.getString("token");
			if (obj.has("extraData")) {
				// extraData is a string containing JSON, parsed into its own object. Invalid
				// content ends parsing here with the exception swallowed.
				String extraStr = obj.getString("extraData");
				this.extraData = new JSONObject(extraStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
