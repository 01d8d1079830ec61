/*
 * Every command is a JSON object whose "method" string picks a branch. That branch usually fills a
 * VO through parseJsonData and calls the matching method on the Do3rdSdkMatterMI singleton.
 * Results travel the other way through the anonymous observer installed by the constructor. Each
 * observer callback wraps its payload as {"method": handlerName, "data": payload} and passes it to
 * doToLua. The observer is held in a static field of the singleton, so a newly constructed bridge
 * replaces the one registered by any earlier instance.
 */
package cn.kx.cocos.dollmachine.extension.platform;

import android.content.Intent;
import android.util.Log;

import cn.kx.cocos.dollmachine.AppActivity;
import cn.kx.cocos.dollmachine.extension.platform.vo.InitAppVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.LoginOutVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.LoginVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.OnlyExtraVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.PayRequestVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.PayVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.RoleVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.SwitchAccountVo;
import cn.kx.cocos.dollmachine.plugs.helper.SDKBridgeBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes JSON commands from Lua in onFromLua and forwards them to Do3rdSdkMatterMI. Results come back
 * through the observer registered in addObserve.
 */
public class ThirdPlatformBridge extends SDKBridgeBase {
    private static final String TAG = ThirdPlatformBridge.class.getSimpleName();

    /**
     * Registers the observer at construction so results from the singleton reach this instance
     * from the start.
     */
    public ThirdPlatformBridge() {
        addObserve();
    }

    /**
     * Example: ("loginHandler", "{\"STATUS\":1}") gives
     * {"method":"loginHandler","data":"{\"STATUS\":1}"}. The payload is stored as a string, so Lua
     * receives it escaped and must decode it a second time. If building the object throws, the
     * empty string is returned instead.
     */
    private String getCallBackData(String methodName, String data) {
        String result = "";
        try {
            JSONObject gameInfo = new JSONObject();
            gameInfo.put("method", methodName);
            gameInfo.put("data", data);
            result = gameInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps each callback to a Lua handler name; iospayResult and payResult use different names,
     * payHandler and payResultHandler.
     */
    public void addObserve() {
        Do3rdSdkMatterMI.getInstance().registerIKXResultObserver(new IKXResultObserver() {

            @Override
            public void addroleResult(String data) {
                doToLua(getCallBackData("addRoleHandler", data));
            }


            @Override
            public void iospayResult(String data) {
                doToLua(getCallBackData("payHandler", data));
            }

            // Reached from the singleton's handler for login success, failure and cancel.
            @Override
            public void loginResult(String data) {
                doToLua(getCallBackData("loginHandler", data));
            }

            @Override
            public void logoutResult(String data) {
                doToLua(getCallBackData("loginOutHandler", data));
            }


            @Override
            public void quitResult(String data) {
                doToLua(getCallBackData("quitHandler", data));
            }

            @Override
            public void startsResult(String data) {
                doToLua(getCallBackData("initHandler", data));

            }

            @Override
            public void submitRoleInfoResult(String data) {
                doToLua(getCallBackData("submitRoleInfoHandler", data));
            }


            @Override
            public void verifiedAcountResult(String data) {
                doToLua(getCallBackData("verifiedAcountHandler", data));
            }


            @Override
            public void switchAccountResult(String data) {
                doToLua(getCallBackData("switchAccountHandler", data));
            }

            // Reached from doPaytoLua with status 0, 1 or 2.
            @Override
            public void payResult(String data) {
                doToLua(getCallBackData("payResultHandler", data));

            }
        });
    }

    /**
     * An unknown method name matches no branch and is ignored without any reply. The login,
     * loginOut and switchAccount branches pass AppActivity.getContext() and their parsed VO, while
     * pay passes only the PayVo.
     */
    @Override
    public void onFromLua(String str) {
        // SDK数据格式是json格式
        Log.i(TAG, "onFromLua: " + str);
        try {
            JSONObject obj = new JSONObject(str);
            // getString throws when "method" is missing or null, which lands in the catch below.
            String funcName = obj.getString("method");

            if ("init".equals(funcName)) {
                InitAppVo initVo = new InitAppVo();
                initVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdSDKInit(AppActivity.getContext(), initVo);
            } else if ("login".equals(funcName)) {
                LoginVo loginVo = new LoginVo();
                loginVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdSDKLogin(AppActivity.getContext(), loginVo);
            } else if ("loginOut".equals(funcName)) {
                LoginOutVo loginOutVo = new LoginOutVo();
                loginOutVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdSDKLogout(AppActivity.getContext(), loginOutVo);
            } else if ("switchAccount".equals(funcName)) {
                SwitchAccountVo switchAccountVo = new SwitchAccountVo();
                switchAccountVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdSwitchAccount(AppActivity.getContext(), switchAccountVo);
            } else if ("pay".equals(funcName)) {
                PayVo payVo = new PayVo();
                payVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdPay(payVo);
            } else if ("payRequest".equals(funcName)) {
                PayRequestVo payRequestVo = new PayRequestVo();
                payRequestVo.parseJsonData(obj);
            } else if ("doAntiAddictionQuery".equals(funcName)) {
                OnlyExtraVo onlyExtraVo = new OnlyExtraVo();
                onlyExtraVo.parseJsonData(obj);
            } else if ("showFloatLogo".equals(funcName)) {
                OnlyExtraVo onlyExtraVo = new OnlyExtraVo();
                onlyExtraVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdShowPoupWindow(AppActivity.getContext(), onlyExtraVo);
            } else if ("hideFloatLogo".equals(funcName)) {
                Do3rdSdkMatterMI.getInstance().do3rdHidePoupWindow(AppActivity.getContext());
            } else if ("destroyFloatLogo".equals(funcName)) {
                Do3rdSdkMatterMI.getInstance().do3rdDestoryPoupWindow(AppActivity.getContext());
            } else if ("quit".equals(funcName)) {
                OnlyExtraVo onlyExtraVo = new OnlyExtraVo();
                onlyExtraVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().onDestroy(AppActivity.getContext());
            } else if ("submitGameInfo".equals(funcName)) {
                RoleVo roleVo = new RoleVo();
                roleVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdSubmitGameInfo(AppActivity.getContext(), roleVo);
            } else if ("showPause".equals(funcName)) {
                OnlyExtraVo onlyExtraVo = new OnlyExtraVo();
                onlyExtraVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().onPause(AppActivity.getContext(), onlyExtraVo);
            } else if ("showResume".equals(funcName)) {
                OnlyExtraVo onlyExtraVo = new OnlyExtraVo();
                onlyExtraVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().onResume(AppActivity.getContext(), onlyExtraVo);
            } else if ("userCenter".equals(funcName)) {
                OnlyExtraVo onlyExtraVo = new OnlyExtraVo();
                onlyExtraVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdShowUserCenter(AppActivity.getContext(), onlyExtraVo);
            } else if ("bbs".equals(funcName)) {
                OnlyExtraVo onlyExtraVo = new OnlyExtraVo();
                onlyExtraVo.parseJsonData(obj);
                Do3rdSdkMatterMI.getInstance().do3rdShowBBS(AppActivity.getContext(), onlyExtraVo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to do3rdSDKInitOnCreate; network init and login are triggered only by the init and
     * login commands from Lua.
     */
    public void initOnCreate() {
        Do3rdSdkMatterMI.getInstance().do3rdSDKInitOnCreate();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void dispose() {
    }

    /**
     * Passes the activity result to the singleton unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Do3rdSdkMatterMI.getInstance().do3rdActivityResult(requestCode, resultCode, data);
    }
}
