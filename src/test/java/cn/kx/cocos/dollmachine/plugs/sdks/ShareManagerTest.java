/*
 * Checks ShareManager's WeChat and Weibo calls by reading the intents they start. WeChat requests
 * are rebuilt from the intent extras, while Weibo's share activity is built and run here to see
 * what Lua receives.
 */
package cn.kx.cocos.dollmachine.plugs.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.kx.cocos.dollmachine.AppTestBase;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShareManagerTest extends AppTestBase {
    private static final String SHARE = "{\"url\":\"https://example.com\",\"title\":\"Doll Machine\",\"desc\":\"Come and play\"}";

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void weixinSharesAWebPageToChatAndTimeline() {
        ShareManager.weixinShare(SHARE, 4);
        // The share leaves as an intent to the WeChat package, and its extras rebuild the request.
        Intent sent = nextStarted();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Doll Machine", req.message.title);
        assertEquals("Come and play", req.message.description);
        assertEquals("https://example.com", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The page thumbnail must decode as an 80 by 80 bitmap.
        assertEquals(80, thumb.getWidth());
        assertEquals(80, thumb.getHeight());

        ShareManager.weixinFriendShare(SHARE, 4);
        // weixinFriendShare targets the timeline scene instead of the chat session.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(nextStarted().getExtras()).scene);

        ShareManager.weixinShare("not json", 4);
        ShareManager.weixinFriendShare("not json", 4);
        // Share JSON that cannot be parsed starts no intent from either call.
        assertNull(nextStarted());
    }

    /** Launches the activity that weiBoShare started, as Android would. */
    private static void weiBoShare(String desc, int handler) {
        ShareManager.weiBoShare(desc, handler);
        Intent intent = nextStarted();
        // Started activities do not run on their own here, so WBShareActivity is built from the
        // captured intent.
        Activity activity = Robolectric.buildActivity(WBShareActivity.class, intent).setup().get();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weiBoPostsTheTextAndAnswersLuaOnce() {
        weiBoShare(SHARE, 10);
        // The callback fires once with STATUS 0 and is then released.
        assertEquals("[lua function 10 <- {\"STATUS\":0}, lua function 10 released]", lua().toString());
        assertTrue(log("WbShareHandler").contains("Doll Machine Come and play https://example.com"));

        // Reusing the released handler no longer reaches Lua, so the count stays at two.
        ShareManager.invokeLuaCallback("{\"STATUS\":0}", ShareManager.nHandler);
        idle();
        assertEquals(2, lua().size());

        weiBoShare("not json", 11);
        // Non-JSON leaves no post text, so Lua gets STATUS 1.
        assertEquals("lua function 11 <- {\"STATUS\":1}", lua().get(2));
    }

    @Test
    public void jumpToGongZongHaoSendsAProfileRequest() {
        ShareManager.jumpToGongZongHao("gh_example");
        Intent sent = nextStarted();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The account id arrives as the toUserName extra.
        assertEquals("gh_example", sent.getStringExtra("toUserName"));
    }
}
