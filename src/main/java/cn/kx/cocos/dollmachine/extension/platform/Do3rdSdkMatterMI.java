/*
 * Wraps the MiCommplatform game SDK as a singleton that starts SDK initialization, login and
 * online payment. Each SDK callback is turned into a Message on the static miHandler. The handler
 * shows a toast and hands a JSON string with a STATUS field to the registered IKXResultObserver.
 * It does that through doLogintoLua, doPaytoLua or a direct loginResult call. The observer and the
 * isMiLogined flag are static, so every caller shares them. Results reach the observer only after
 * registerIKXResultObserver has been called.
 */
package cn.kx.cocos.dollmachine.extension.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.kx.cocos.dollmachine.AppActivity;
import cn.kx.cocos.dollmachine.extension.platform.vo.InitAppVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.LoginOutVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.LoginVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.OnlyExtraVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.PayVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.RoleVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.SwitchAccountVo;
import cn.kx.cocos.dollmachine.plugs.NetworkConnectChangedReceiver;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import org.json.JSONObject;

public class Do3rdSdkMatterMI {

    protected static final String TAG = "Do3rdSdkMatter";
    /**
     * Set by do3rdSDKInit and read only for that method's no-network toast.
     */
    private Context mContext;
    private static Do3rdSdkMatterMI mInstance;
    private Activity mActivity;

    /**
     * Static, so the most recently registered observer receives every login and pay result; the
     * handler and both doXtoLua methods call it.
     */
    private static IKXResultObserver observer;

    /**
     * These two values are copied into the MiAppInfo built by initSDK.
     */
    private static String appID = "YOUR_MI_APP_ID";
    private static String appKey = "YOUR_MI_APP_KEY";
    // true while a login is in progress, false while a payment is in progress
    private static boolean isMiLogined = false;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that initializes this class, and every toast and observer call below runs on that thread.
     * Login and pay callbacks both post codes 0 and -18006 here, so isMiLogined decides which flow
     * those two codes belong to.
     */
    private static Handler miHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Status sent on: 0 success, 1 failure (-102 login, -18003 pay), 2 cancel (-12 login,
            // -18004 pay); -18006 shows a toast only and reports nothing to the observer.
            switch (msg.what) {
                case -18006:
                    if (!isMiLogined) {
                        Toast.makeText(AppActivity.getCurrent(), "小米账户充值中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AppActivity.getCurrent(), "小米账户登录中", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 0:
                    if (!isMiLogined) {
                        Toast.makeText(AppActivity.getCurrent(), "小米账户充值成功", Toast.LENGTH_SHORT).show();
                        doPaytoLua(0);
                    } else {
                        // The login callback stores UID as a long and SESSION as a string; bd.get
                        // returns them as Objects and put keeps them, e.g. UID 123 and session
                        // "abc" give {"STATUS":0,"UID":123,"SESSION":"abc"}.
                        Bundle bd = msg.getData();
                        if (bd != null) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("STATUS", 0);
                                json.put("UID", bd.get("UID"));
                                json.put("SESSION", bd.get("SESSION"));
                                // Login success goes straight to loginResult instead of
                                // doLogintoLua because it needs the extra UID and SESSION fields.
                                observer.loginResult(json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Toast.makeText(AppActivity.getCurrent(), "小米账户登录成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case -102:
                    Toast.makeText(AppActivity.getCurrent(), "小米账户登录失败，可能影响您的购买，请检查网络", Toast.LENGTH_SHORT).show();
                    doLogintoLua(1);
                    break;
                case -12:
                    Toast.makeText(AppActivity.getCurrent(), "用户取消了登录", Toast.LENGTH_SHORT).show();
                    doLogintoLua(2);
                    break;
                case -18003:
                    Toast.makeText(AppActivity.getCurrent(), "小米账户支付失败", Toast.LENGTH_SHORT).show();
                    doPaytoLua(1);
                    break;
                case -18004:
                    Toast.makeText(AppActivity.getCurrent(), "小米账户取消支付", Toast.LENGTH_SHORT).show();
                    doPaytoLua(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static Do3rdSdkMatterMI getInstance() {
        if (mInstance == null) {
            mInstance = new Do3rdSdkMatterMI();
        }
        return mInstance;
    }

    private Do3rdSdkMatterMI() {

    }

    /**
     * Called from ThirdPlatformBridge.initOnCreate.
     */
    public void do3rdSDKInitOnCreate() {
    }

    /**
     * With no network the SDK is not initialized and nothing is reported to the observer; initSDK
     * is reached only from here, so a later init command is the only way to retry.
     */
    public void do3rdSDKInit(Context context, InitAppVo initAppVo) {
        this.mContext = context;
        this.mActivity = AppActivity.getCurrent();
        if (!NetworkConnectChangedReceiver.getNetWorkStatus()) {
            Toast.makeText(this.mContext, "no activity network", Toast.LENGTH_LONG).show();
        } else {
            initSDK(null);
        }
    }

    public void registerIKXResultObserver(IKXResultObserver resultObserver) {
        observer = resultObserver;
    }

    /**
     * Uses AppActivity.getContext() rather than the context stored by do3rdSDKInit.
     */
    private void initSDK(String pullUpInfo) {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appID);
        appInfo.setAppKey(appKey);
        MiCommplatform.Init(AppActivity.getContext(), appInfo);
    }

    public void do3rdSDKLogin(Context context, LoginVo loginVo) {
        MiCommplatform.getInstance().miLogin(AppActivity.getCurrent(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Set for every login result, before the switch, so the handler treats a later 0
                // or -18006 as a login outcome until do3rdPay clears the flag.
                Do3rdSdkMatterMI.isMiLogined = true;
                switch (code) {
                    case 0:
                        // accountInfo is read only on code 0.
                        long uid = accountInfo.getUid();
                        String session = accountInfo.getSessionId();
                        Message msg = new Message();
                        msg.what = 0;
                        Bundle bd = new Bundle();
                        bd.putLong("UID", uid);
                        bd.putString("SESSION", session);
                        msg.setData(bd);
                        miHandler.sendMessage(msg);
                        break;
                    case -102:
                        miHandler.sendEmptyMessage(-102);
                        break;
                    case -12:
                        miHandler.sendEmptyMessage(-12);
                        break;
                    case -18006:
                        miHandler.sendEmptyMessage(-18006);
                        break;
                    // Any other code is posted as -102, so it reaches the observer as login status
                    // 1.
                    default:
                        miHandler.sendEmptyMessage(-102);
                        break;
                }
            }
        });
    }

    /**
     * Builds {"STATUS":status}, e.g. {"STATUS":2} for a cancelled payment, and passes it to
     * payResult; any exception, including one from a null observer, is printed and swallowed.
     */
    public static void doPaytoLua(int status) {
        try {
            JSONObject json = new JSONObject();
            json.put("STATUS", status);
            observer.payResult(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as doPaytoLua but through loginResult; the handler passes 1 for failure and 2
     * for cancel.
     */
    public static void doLogintoLua(int status) {
        try {
            JSONObject json = new JSONObject();
            json.put("STATUS", status);
            observer.loginResult(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void do3rdSDKLogout(Context context, LoginOutVo loginOutVo) {

    }

    public void do3rdSwitchAccount(Context context, SwitchAccountVo switchAccountVo) {

    }

    /**
     * ThirdPlatformBridge routes the pay command to the PayVo overload below, not to this one.
     */
    public void do3rdPay(JSONObject payParamJson) {
    }

    public void do3rdPay(PayVo payVo) {
        // Cleared before the payment starts so the handler reads 0 and -18006 as payment results.
        isMiLogined = false;
        MiBuyInfoOnline online = new MiBuyInfoOnline();
        online.setCpOrderId(payVo.getOrderId());
        // The same fixed pass-through string is sent with every order.
        online.setCpUserInfo("qmttzww_cpUserInfo");// 透传信息
        // The amount goes into the MiBi field exactly as getMoney returns it.
        online.setMiBi(payVo.getMoney());
        Bundle mBundle = new Bundle();
        // Role details sent with the payment; roleId is filled from getUserId and serverName from
        // getServerId.
        mBundle.putString("balance", payVo.getRemainMoney());
        mBundle.putString("vip", payVo.getVip());
        mBundle.putString("lv", payVo.getLevel());
        mBundle.putString("partyName", payVo.getParty());
        mBundle.putString("roleName", payVo.getRoleName());
        mBundle.putString("roleId", payVo.getUserId());
        mBundle.putString("serverName", payVo.getServerId());

        MiCommplatform.getInstance().miUniPayOnline(AppActivity.getCurrent(), online, mBundle, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:
                        miHandler.sendEmptyMessage(0);
                        break;
                    case -18004:
                        miHandler.sendEmptyMessage(-18004);
                        break;
                    case -18003:
                        miHandler.sendEmptyMessage(-18003);
                        break;
                    case -18006:
                        miHandler.sendEmptyMessage(-18006);
                        break;
                    // Unknown codes are posted as -18003, so they reach the observer as pay status
                    // 1.
                    default:
                        miHandler.sendEmptyMessage(-18003);
                        break;

                }
            }
        });
    }

    public void do3rdQuitGame(Context context, OnlyExtraVo extraVo) {
    }

    public void do3rdSubmitGameInfo(Context context, RoleVo roleVo) {

    }

    public void do3rdDoVerifiedAcount(Context context, OnlyExtraVo extraVo) {

    }

    /**
     * Target of the showFloatLogo command; hideFloatLogo and destroyFloatLogo reach the next two
     * methods.
     */
    public void do3rdShowPoupWindow(Context context, OnlyExtraVo extradata) {

    }

    public void do3rdHidePoupWindow(Context context) {

    }

    public void do3rdDestoryPoupWindow(Context context) {

    }

    /**
     * Receives the arguments of ThirdPlatformBridge.onActivityResult unchanged.
     */
    public void do3rdActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Reached only through the showResume command, and onPause only through showPause, not through
     * the bridge's own onResume and onPause.
     */
    public void onResume(Context context, OnlyExtraVo extraVo) {
    }

    public void onPause(Context context, OnlyExtraVo extraVo) {
    }

    /**
     * ThirdPlatformBridge calls this for the quit command.
     */
    public void onDestroy(Context context) {
    }

    /**
     * The userCenter and bbs commands route here and to do3rdShowBBS.
     */
    public void do3rdShowUserCenter(Context context, OnlyExtraVo extraVo) {
    }

    public void do3rdShowBBS(Context context, OnlyExtraVo extraVo) {
    }

}
