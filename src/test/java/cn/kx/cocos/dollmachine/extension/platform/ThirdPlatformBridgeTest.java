/*
 * Drives the platform bridge through LuaBridageHelper against MiCommplatform, steering outcomes
 * with the mi.uid and mi.session properties and the static loginCode and payCode. Each test checks
 * the Lua answers, the latest toast and MiCommplatform's log. The last two tests check how PayVo
 * and RoleVo parse their JSON.
 */
package cn.kx.cocos.dollmachine.extension.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.kx.cocos.dollmachine.AppTestBase;
import cn.kx.cocos.dollmachine.extension.platform.vo.PayVo;
import cn.kx.cocos.dollmachine.extension.platform.vo.RoleVo;
import cn.kx.cocos.dollmachine.plugs.helper.LuaBridageHelper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ThirdPlatformBridgeTest extends AppTestBase {
    /**
     * A pay call carrying every key the order reads; money 6 reaches the order as miBi=6, and
     * remainMoney 12 as balance=12.
     */
    private static final String PAY = "{\"method\":\"pay\",\"userId\":\"u1\",\"roleId\":\"r1\",\"roleName\":\"Lucky\","
            + "\"serverId\":\"s1\",\"remark\":\"\",\"productList\":\"coins\",\"extraData\":\"{}\",\"money\":6,"
            + "\"level\":\"3\",\"vip\":\"vip1\",\"party\":\"Claws\",\"remainMoney\":\"12\"}";

    @After
    public void signOut() {
        System.clearProperty("mi.uid");
        System.clearProperty("mi.session");
        MiCommplatform.loginCode = null;
        MiCommplatform.payCode = -18003;
    }

    private static void callAll(String... methods) {
        // Registers Lua function 3 on each call, so every answer in these tests is addressed to
        // it.
        LuaBridageHelper.addEventListener(BRIDGE, 3);
        for (String method : methods) {
            // Bare names become {"method":name}; full JSON strings pass through as given.
            LuaBridageHelper.call(BRIDGE, method.startsWith("{") ? method : "{\"method\":\"" + method + "\"}");
        }
        idle();
    }

    private static String answer(String handler, int status) {
        // The data value is a JSON object serialized as a string, so its quotes appear escaped.
        return "lua function 3 <- {\"method\":\"" + handler + "\",\"data\":\"{\\\"STATUS\\\":" + status + "}\"}";
    }

    @Test
    public void initNeedsTheNetwork() {
        callAll("init");
        assertTrue(log("MiCommplatform").contains("Init appId=YOUR_MI_APP_ID appKey=YOUR_MI_APP_KEY"));

        broadcastNetwork(false);
        callAll("init");
        // With the network down, a second init adds no log line and shows a toast instead.
        assertEquals(1, log("MiCommplatform").split("\n").length);
        assertEquals("no activity network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAnswersLuaWithTheAccount() {
        // These properties make MiCommplatform sign in with uid 1001 and session sess-abc.
        System.setProperty("mi.uid", "1001");
        System.setProperty("mi.session", "sess-abc");
        callAll("init", "login");
        assertEquals("[lua function 3 <- {\"method\":\"loginHandler\",\"data\":"
                + "\"{\\\"STATUS\\\":0,\\\"UID\\\":1001,\\\"SESSION\\\":\\\"sess-abc\\\"}\"}]", lua().toString());
        assertEquals("小米账户登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFailureCancelAndProgress() {
        // With no properties set, login gets -102 and Lua gets STATUS 1; below, -12 gives STATUS
        // 2.
        callAll("init", "login");
        assertEquals(answer("loginHandler", 1), lua().get(0));
        assertEquals("小米账户登录失败，可能影响您的购买，请检查网络", ShadowToast.getTextOfLatestToast());

        MiCommplatform.loginCode = -12;
        callAll("login");
        assertEquals(answer("loginHandler", 2), lua().get(1));
        assertEquals("用户取消了登录", ShadowToast.getTextOfLatestToast());

        // Code -18006 only shows a toast; Lua gets no answer, so the list stays at two entries.
        MiCommplatform.loginCode = -18006;
        callAll("login");
        assertEquals(2, lua().size());
        assertEquals("小米账户登录中", ShadowToast.getTextOfLatestToast());

        // An unrecognized code such as 99 also answers STATUS 1.
        MiCommplatform.loginCode = 99;
        callAll("login");
        assertEquals(answer("loginHandler", 1), lua().get(2));
    }

    @Test
    public void payHandsTheOrderToXiaomiAndAnswersLua() {
        callAll("init", PAY);
        String order = log("MiCommplatform");
        // The logged order must carry miBi from money and the role fields below; roleId holds
        // PAY's userId, u1.
        assertTrue(order, order.contains("cpUserInfo=qmttzww_cpUserInfo miBi=6"));
        for (String entry : Arrays.asList("balance=12", "vip=vip1", "lv=3", "partyName=Claws", "roleName=Lucky", "roleId=u1", "serverName=s1")) {
            assertTrue(entry, order.contains(entry));
        }
        // The default payCode -18003 answers STATUS 1; below, 0 gives 0 and -18004 gives 2.
        assertEquals(answer("payResultHandler", 1), lua().get(0));
        assertEquals("小米账户支付失败", ShadowToast.getTextOfLatestToast());

        MiCommplatform.payCode = 0;
        callAll(PAY);
        assertEquals(answer("payResultHandler", 0), lua().get(1));
        assertEquals("小米账户充值成功", ShadowToast.getTextOfLatestToast());

        MiCommplatform.payCode = -18004;
        callAll(PAY);
        assertEquals(answer("payResultHandler", 2), lua().get(2));
        assertEquals("小米账户取消支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherMethodsAndBadCallsAreDropped() {
        // None of these methods, nor a call lacking a method or naming an unknown one, may answer
        // Lua or show a toast.
        callAll("loginOut", "switchAccount", "payRequest", "doAntiAddictionQuery", "showFloatLogo", "hideFloatLogo",
                "destroyFloatLogo", "quit", "submitGameInfo", "showPause", "showResume", "userCenter", "bbs",
                "{\"nomethod\":1}", "unknown");
        // Bad JSON and an unknown bridge class must also be dropped without an exception escaping.
        LuaBridageHelper.call(BRIDGE, "not json");
        LuaBridageHelper.call("no.such.Bridge", "{\"method\":\"init\"}");
        idle();
        // A later init still reaches MiCommplatform, so the dropped calls left the bridge usable.
        callAll("init");
        assertTrue(lua().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(log("MiCommplatform").contains("Init"));
    }

    @Test
    public void payVoStopsAtTheFirstBadKey() throws Exception {
        JSONObject pay = new JSONObject(PAY);
        PayVo vo = new PayVo();
        // A non-numeric money stops parsing there: productList, read earlier, is set, while money
        // and the later level keep their defaults 0 and "0".
        vo.parseJsonData(new JSONObject(pay.toString()).put("money", "six"));
        assertEquals("coins", vo.getProductList());
        assertEquals(0, vo.getMoney());
        assertEquals("0", vo.getLevel());

        vo = new PayVo();
        JSONObject noServer = new JSONObject(pay.toString());
        // Without serverId, parsing stops at that key: roleName is set, serverId stays null and
        // vip keeps its default vip0.
        noServer.remove("serverId");
        vo.parseJsonData(noServer);
        assertEquals("Lucky", vo.getRoleName());
        assertNull(vo.getServerId());
        assertEquals("vip0", vo.getVip());

        vo = new PayVo();
        // A non-JSON extraData stops parsing after remainMoney, which leaves extraData null.
        vo.parseJsonData(new JSONObject(pay.toString()).put("extraData", "not json"));
        assertEquals("12", vo.getRemainMoney());
        assertNull(vo.getExtraData());
        assertFalse(vo.getOrderId().equals(new PayVo().getOrderId()));
    }

    @Test
    public void roleVoOptionalKeys() throws Exception {
        // roleLevel, token and extraData are optional; when absent they default to "0", "" and
        // null.
        RoleVo vo = new RoleVo();
        vo.parseJsonData(new JSONObject("{\"userId\":\"u1\",\"roleId\":\"r1\",\"roleName\":\"Lucky\",\"serverId\":\"s1\",\"serverName\":\"One\"}"));
        assertEquals("One", vo.getServerName());
        assertEquals("0", vo.getRoleLevel());
        assertEquals("", vo.getUser_token());
        assertNull(vo.getExtraData());

        // Parsing again into the same object fills the optional keys, and extraData is decoded
        // from its string.
        vo.parseJsonData(new JSONObject("{\"userId\":\"u1\",\"roleId\":\"r1\",\"roleName\":\"Lucky\",\"serverId\":\"s1\","
                + "\"serverName\":\"One\",\"roleLevel\":\"9\",\"token\":\"t0k\",\"extraData\":\"{\\\"a\\\":1}\"}"));
        assertEquals("9", vo.getRoleLevel());
        assertEquals("t0k", vo.getUser_token());
        assertEquals(1, vo.getExtraData().getInt("a"));
    }
}
