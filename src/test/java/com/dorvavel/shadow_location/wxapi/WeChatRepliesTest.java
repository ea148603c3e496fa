/*
 * Checks how WXEntryActivity and WXPayEntryActivity handle replies built by the WeChat open SDK.
 * reply() writes a response into a bundle, sends it with the SDK's MMessageActV2, and takes the
 * resulting activity intent from the shadow application. Tests seed the shadow_location_apps
 * preferences, then check what the entry activities store, log and start, and whether they finish.
 * Login results are read back through MainActivity's pollWechatAuthResult channel method.
 */
package com.dorvavel.shadow_location.wxapi;

import static com.dorvavel.shadow_location.ChannelCalls.args;
import static com.dorvavel.shadow_location.ChannelCalls.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dorvavel.shadow_location.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatRepliesTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // The entry activities and MainActivity share pending state and results through this
        // preferences file, so tests seed it and inspect it directly.
        prefs = app.getSharedPreferences("shadow_location_apps", 0);
    }

    /** The reply intent as WeChat sends it, made by the SDK's own channel. */
    private Intent reply(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args message = new MMessageActV2.Args();
        message.targetPkgName = app.getPackageName();
        message.targetClassName = entry.getName();
        // The appid in the content is wx1, the same app id the tests store.
        message.content = "weixin://sendresp?appid=wx1";
        message.bundle = bundle;
        MMessageActV2.send(app, message);
        // WeChat marks its replies with the open-API token.
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /**
     * Builds a successful login reply with a fixed code and the given state.
     */
    private SendAuth.Resp auth(String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code-42";
        resp.state = state;
        return resp;
    }

    @Test
    public void loginReplyIsStoredAndPolled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored app id and pending state are what the incoming reply is checked against.
        prefs.edit().putString("wechat_auth_app_id", "wx1").putString("wechat_auth_pending_state", "state-123").commit();

        // A matching state is accepted. The entry finishes, starts MainActivity and clears the
        // pending state.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply(auth("state-123"), WXEntryActivity.class)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(prefs.getString("wechat_auth_pending_state", null));

        // Polling with the same state returns the stored code with errorCode 0 and expired false.
        Map polled = send(main, "pollWechatAuthResult", args("state", "state-123")).map();
        assertEquals(true, polled.get("found"));
        assertEquals("code-42", polled.get("code"));
        assertEquals(0, polled.get("errorCode"));
        assertEquals(false, polled.get("expired"));
    }

    @Test
    public void mismatchedStateAndMissingAppId() {
        prefs.edit().putString("wechat_auth_app_id", "wx1").putString("wechat_auth_pending_state", "state-123").commit();
        // A state that differs from the pending one is stored as error -10001 with an empty code.
        Robolectric.buildActivity(WXEntryActivity.class, reply(auth("other-state"), WXEntryActivity.class)).setup();
        assertEquals(-10001, prefs.getInt("wechat_auth_result_error", 0));
        assertEquals("", prefs.getString("wechat_auth_result_code", null));

        // Once the prefs are cleared there is no app id, so the entry only finishes and records no
        // result state.
        prefs.edit().clear().commit();
        Intent intent = reply(auth("state-123"), WXEntryActivity.class);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        assertNull(prefs.getString("wechat_auth_result_state", null));
    }

    @Test
    public void payReplyIsLoggedAndCloses() {
        // The pay entry finishes and logs the error code and message under the WXPayEntryActivity
        // tag.
        prefs.edit().putString("wechat_pay_app_id", "wx9").commit();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "cancelled";
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, reply(resp, WXPayEntryActivity.class)).setup().get();
        assertTrue(pay.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("WXPayEntryActivity").get(0).msg.contains("code=-2 msg=cancelled"));
    }
}
