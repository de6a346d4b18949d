/*
 * Drives Wechat's login through WXEntryActivity without the WeChat app. answerFromWeChat builds a
 * SendAuth response, sends it to the game package with the OpenSDK's MMessageActV2, and captures
 * the started intent from the shadow activity. deliver creates WXEntryActivity on that intent,
 * requires it to finish at once, and returns the latest Unity message. A login succeeds only when
 * the answer carries the state that WxSdkLogin stored in Wechat.authState. A repeat, a wrong
 * state, a cancel and a denial each fail, with the cancel reported as 0 and the others as -1.
 */
package com.torsadex.badminton.official.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat login as the game runs it: Unity sets up Wechat and asks for a login, WeChat answers by
 * starting WXEntryActivity, and the result reaches Unity's WechatManager. WeChat's answer is
 * built with the OpenSDK's own message channel, carrying the state WeChat echoes from the request.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    private static Intent answerFromWeChat(Activity game, int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        // Naming the target package and class makes MMessageActV2 start WXEntryActivity directly;
        // the content string carries the same app id that was given to Setup.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=wx0123";
        assertTrue(MMessageActV2.send(game, args));
        Intent intent = shadowOf(game).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    private static String deliver(Intent answer) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        // WXEntryActivity must finish during onCreate; create() alone is enough to deliver the
        // answer.
        assertTrue(entry.isFinishing());
        List<String> sent = new ArrayList<>(UnityPlayer.sentMessages);
        // Returns null when nothing was sent; otherwise it returns only the newest message,
        // because earlier ones stay in the list.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void authCodeReachesUnityOnlyForTheLoginItAnswers() throws Exception {
        Activity game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        UnityPlayer.sentMessages.clear();
        Wechat wechat = new Wechat();
        // Unity calls the private Setup through JNI, which does not check access.
        Method setup = Wechat.class.getDeclaredMethod("Setup", String.class);
        setup.setAccessible(true);
        setup.invoke(wechat, "wx0123");
        wechat.Init(game);
        // Robolectric has no WeChat app installed, so IsSupport is false, yet WxSdkLogin still
        // records a state below.
        assertFalse(wechat.IsSupport());
        wechat.WxSdkLogin();
        // authState is read only after WxSdkLogin has set it, and the answers built below echo it.
        String state = Wechat.authState;

        Intent answer = answerFromWeChat(game, BaseResp.ErrCode.ERR_OK, "code-1", state);
        assertEquals("WechatManager.WechatLoginSuccess(code-1)", deliver(answer));
        // The same answer again (a replay) no longer matches a pending login.
        assertEquals("WechatManager.WechatLoginFail(-1)", deliver(answer));

        // A fresh login is started, so the wrong-state answer is judged against a pending request.
        wechat.WxSdkLogin();
        assertEquals("WechatManager.WechatLoginFail(-1)",
                deliver(answerFromWeChat(game, BaseResp.ErrCode.ERR_OK, "code-2", "forged")));
        assertEquals("WechatManager.WechatLoginFail(0)",
                deliver(answerFromWeChat(game, BaseResp.ErrCode.ERR_USER_CANCEL, null, null)));
        assertEquals("WechatManager.WechatLoginFail(-1)",
                deliver(answerFromWeChat(game, BaseResp.ErrCode.ERR_AUTH_DENIED, null, null)));
        // Five messages in all, one success and four failures, since the list was cleared only
        // before the first login.
        assertEquals(5, UnityPlayer.sentMessages.size());
    }
}
