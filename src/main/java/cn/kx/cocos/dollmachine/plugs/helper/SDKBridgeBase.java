package cn.kx.cocos.dollmachine.plugs.helper;

/**
 * Base of the bridges that LuaBridageHelper creates by class name. Replies go back to the Lua
 * function registered through addEventListener.
 */
public abstract class SDKBridgeBase {
	private int luaFuncId;

	public void setLuaFuncId(int funcId) {
		this.luaFuncId = funcId;
	}

	public abstract void onFromLua(String str);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void dispose();

	protected void doToLua(String data) {
		LuaBridageHelper.doToLua(luaFuncId, data);
	}
}
