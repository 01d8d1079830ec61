/*
 * Routes calls from Lua to SDKBridgeBase subclasses named by their fully qualified class name.
 * getClassInstance creates one instance per name by reflection and caches it in a static map, so
 * later calls reuse it. call runs onFromLua on the cocos GL thread. doToLua posts a Lua callback
 * there using the activity saved by the latest call, so call must have run at least once before
 * doToLua.
 */
package cn.kx.cocos.dollmachine.plugs.helper;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaBridageHelper {
	private final static String TAG = LuaBridageHelper.class.getSimpleName();

	private static Cocos2dxActivity context;
	private static Map<String, SDKBridgeBase> map = new HashMap<String, SDKBridgeBase>();

	public static void addEventListener(String cName, int funcId)
	{
		SDKBridgeBase classInstance = getClassInstance(cName);
		if (classInstance != null) {
			// Stores the Lua function id on the bridge instance, creating and caching the instance
			// first if needed.
			classInstance.setLuaFuncId(funcId);
		}
	}

	public static void call(final String cName, final String dict) {
		Log.i(TAG, "call: " + dict);

		// Refreshed on every call. doToLua later posts its work through this same activity.
		context = Cocos2dxActivity.getCurrent();

		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				SDKBridgeBase classInstance = getClassInstance(cName);
				Log.i(TAG, "classInstance: " + classInstance);

				if (classInstance != null) {
					classInstance.onFromLua(dict);
				}
			}
		});
	}

    /**
     * Hands data to the Lua function luaFuncId on the GL thread, where the Lua state is used.
     */
    protected static void doToLua(final int luaFuncId, final String data) {
        Log.i(TAG, "doToLua: " + luaFuncId);

        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, data);
            }
        });
    }

    private static SDKBridgeBase getClassInstance(String cName)
	{
		SDKBridgeBase classInstance = map.get(cName);

		if(classInstance == null)
		{
			try{
				// The class must be an SDKBridgeBase with an accessible no-argument constructor.
				// When loading or creating it fails, null is returned and nothing is cached, so
				// the next call tries again.
				Class classType = Class.forName(cName);
				classInstance = (SDKBridgeBase) classType.newInstance();
				map.put(cName, classInstance);
			}catch (InstantiationException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e){
				e.printStackTrace();
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}

		return classInstance;
	}

	public void dispose(){
		Iterator<Map.Entry<String, SDKBridgeBase>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, SDKBridgeBase> entry = iter.next();
			SDKBridgeBase bridge = entry.getValue();
			// The entry is removed from the map before its bridge is disposed, so no later lookup
			// can return a disposed instance.
			iter.remove();
			if (bridge != null) {
				bridge.dispose();
			}
		}
		map.clear();
	}
}
