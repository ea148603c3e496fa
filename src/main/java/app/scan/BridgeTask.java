/*
 * Carries out one bridge call, chosen by an integer index, against the state held by a
 * BridgeService. dispatch switches on index and runs one private handler. Each handler reads named
 * arguments through BridgeService.requireString or optArg, then does its work: it updates the
 * service's SharedPreferences, its record list or its previews map, or it starts an Android
 * activity or a payment or login SDK call. It then returns a reply Map that is usually keyed by
 * "ok". Some calls depend on earlier ones: confirmPaymentOrder looks up an id from the record
 * list, and confirmPreview and discardPreview need a previewId already present in previews. Input
 * rejections go through ErrorReporter.raise, after which the handler returns null; thrown
 * exceptions pass out of dispatch unchanged.
 */
package app.scan;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.media.MatchState;
import app.media.NumberParser;
import app.media.StringUtils;
import bridge.BridgeArgs;
import builders.LabeledStringBuilder;
import collections.EmptyMap;
import collections.ListUtil;
import collections.MapUtil;
import errors.ErrorReporter;
import formatters.FileNameFormatter;
import tasks.Task;
import textformat.StringFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BridgeTask implements Task {
    /**
     * Selects the handler in dispatch. Values 0 to 21 each map to one handler, and every other
     * value, negative ones included, runs saveAnnouncementId.
     */
    public final int index;

    /**
     * Owns the context, preferences, record store, previews map and cached WeChat API that every
     * handler reads or changes.
     */
    public final BridgeService service;

    /**
     * The call's named arguments, read only through BridgeService.requireString, optArg and, for
     * nested maps, requireParam.
     */
    public final BridgeArgs args;

    public BridgeTask(BridgeService bridgeService, BridgeArgs bridgeArgs, int index) {
        this.index = index;
        this.service = bridgeService;
        this.args = bridgeArgs;
    }

    /**
     * Each flag falls back when it is missing or is not a Boolean: autoRefresh and
     * launchAfterClone default to true, and compactMode and privacyPolicyAccepted default to
     * false. For example, autoRefresh passed as the string "yes" is stored as true. The four
     * values are saved together as one JSON object under app_settings and echoed back in the
     * reply.
     */
    private final Object saveAppSettings() {
        BridgeService bridgeService = this.service;
        BridgeArgs bridgeArgs = this.args;
        Object autoRefreshArg = BridgeService.optArg(bridgeArgs, "autoRefresh");
        Boolean privacyAccepted = null;
        Boolean autoRefresh = autoRefreshArg instanceof Boolean ? (Boolean) autoRefreshArg : null;
        Pair autoRefreshPair = new Pair("autoRefresh", Boolean.valueOf(autoRefresh != null ? autoRefresh.booleanValue() : true));
        Object launchArg = BridgeService.optArg(bridgeArgs, "launchAfterClone");
        Boolean launchAfterClone = launchArg instanceof Boolean ? (Boolean) launchArg : null;
        Pair launchPair = new Pair("launchAfterClone", Boolean.valueOf(launchAfterClone != null ? launchAfterClone.booleanValue() : true));
        Object compactArg = BridgeService.optArg(bridgeArgs, "compactMode");
        Boolean compactMode = compactArg instanceof Boolean ? (Boolean) compactArg : null;
        Pair compactPair = new Pair("compactMode", Boolean.valueOf(compactMode != null ? compactMode.booleanValue() : false));
        Object privacyArg = BridgeService.optArg(bridgeArgs, "privacyPolicyAccepted");
        if (privacyArg instanceof Boolean) {
            privacyAccepted = (Boolean) privacyArg;
        }
        boolean accepted = privacyAccepted != null ? privacyAccepted.booleanValue() : false;
        // The privacy choice is handed to PrivacyConfig separately, before the JSON is written,
        // and is also kept inside that JSON.
        app.privacy.PrivacyConfig.setPolicyAccepted(bridgeService.context, accepted);
        Map settings = MapsKt.mapOf(autoRefreshPair, launchPair, compactPair, new Pair("privacyPolicyAccepted", Boolean.valueOf(accepted)));
        // apply queues the disk write, so the reply returns without waiting for it to finish.
        bridgeService.prefs.edit().putString("app_settings", new JSONObject(settings).toString()).apply();
        return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("settings", settings));
    }

    /**
     * Stores the caller's JSON text unchanged under auth_session_state_v1 in the separate auth
     * preferences. An invalid string throws JSONException out through dispatch, and nothing is
     * written.
     */
    private final Object saveAuthSession() throws JSONException {
        BridgeService bridgeService = this.service;
        String stateJson = BridgeService.requireString(this.args, "stateJson");
        // rejects invalid JSON before it is stored
        new JSONObject(stateJson);
        // When the auth preferences, the editor or the putString result is null, saved stays false
        // and the reply reports ok false instead of throwing.
        SharedPreferences authPrefs = (SharedPreferences) bridgeService.authPrefs.getValue();
        boolean saved = false;
        if (authPrefs != null) {
            SharedPreferences.Editor editor = authPrefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString("auth_session_state_v1", stateJson);
                // commit writes synchronously and returns whether it succeeded, so the reply's ok
                // reflects the real outcome of the write.
                if (updated != null && updated.commit()) {
                    saved = true;
                }
            }
        }
        return Collections.singletonMap("ok", saved);
    }

    /**
     * Handles login, logout and delete. Each one sets service_logged_in and
     * service_account_status, then appends an "account" record and returns the fresh state
     * snapshot. Any other action string is rejected through ErrorReporter before any preference
     * changes.
     */
    private final Object handleAccountAction() throws JSONException {
        BridgeService bridgeService = this.service;
        String action = BridgeService.requireString(this.args, "action");
        SharedPreferences.Editor editor = bridgeService.prefs.edit();
        // The switch picks a case by hashCode and then confirms with equals. A different string
        // that shares one of these hashes still reaches the unknown-action error.
        switch (action.hashCode()) {
            case -1335458389:
                if (action.equals("delete")) {
                    editor.putBoolean("service_logged_in", false).putString("service_account_status", "注销申请已记录");
                    break;
                } else {
                    ErrorReporter.raise("未知账号操作");
                    return null;
                }
            case -1097329270:
                if (action.equals("logout")) {
                    editor.putBoolean("service_logged_in", false).putString("service_account_status", "已退出");
                    break;
                } else {
                    ErrorReporter.raise("未知账号操作");
                    return null;
                }
            case 103149417:
                if (action.equals("login")) {
                    editor.putBoolean("service_logged_in", true).putString("service_account_status", "正常");
                    break;
                } else {
                    ErrorReporter.raise("未知账号操作");
                    return null;
                }
            default:
                ErrorReporter.raise("未知账号操作");
                return null;
        }
        // The edit is applied only after a known action has matched, so an unknown action leaves
        // the preferences untouched.
        editor.apply();
        // Repeats the hash-then-equals test to choose the record's display label. For example,
        // "login" gets its re-login label, and a string matching none of the three would be shown
        // as itself.
        String actionText = action.hashCode() != -1335458389 ? action.hashCode() != -1097329270 ? action.hashCode() == 103149417 && action.equals("login") ? "重新登录" : action : action.equals("logout") ? "退出登录" : action : action.equals("delete") ? "提交注销申请" : action;
        // The record id is "AC" plus the current milliseconds. The account id and status shown in
        // the record come from stateSnapshot, which is called after the preference edit above.
        Map record = BridgeService.buildRecord(bridgeService, "AC" + System.currentTimeMillis(), "account", "账号操作", actionText, "账号 " + bridgeService.stateSnapshot().get("accountId"), (String) bridgeService.stateSnapshot().get("accountStatus"), System.currentTimeMillis());
        bridgeService.addRecord(record);
        return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("state", bridgeService.stateSnapshot()));
    }

    /**
     * Starts a WeChat login. It stores appId and the pending state, clears any earlier result, and
     * sends a SendAuth request with scope snsapi_userinfo. The later result is matched by
     * pollWechatAuthResult using the same state value.
     */
    private final Object startWechatAuth() {
        BridgeService bridgeService = this.service;
        BridgeArgs bridgeArgs = this.args;
        String appId = BridgeService.requireString(bridgeArgs, "appId");
        String state = BridgeService.requireString(bridgeArgs, "state");
        // The state must be 8 to 160 characters long: a 7-character state is rejected, 160 is
        // accepted, and 161 is rejected.
        if (8 > state.length() || state.length() >= 161) {
            ErrorReporter.raise("微信授权状态无效");
            return null;
        }
        // All five result keys are removed before launching, so a poll cannot return a result left
        // over from an earlier attempt.
        bridgeService.prefs.edit().putString("wechat_auth_app_id", appId).putString("wechat_auth_pending_state", state).remove("wechat_auth_result_code").remove("wechat_auth_result_state").remove("wechat_auth_result_error").remove("wechat_auth_result_message").remove("wechat_auth_result_at").apply();
        IWXAPI api = WXAPIFactory.createWXAPI(bridgeService.context, appId, true);
        api.registerApp(appId);
        // This check throws directly rather than going through ErrorReporter, so the exception
        // leaves dispatch as an IllegalStateException.
        if (!api.isWXAppInstalled()) {
            throw new IllegalStateException("请先安装微信后再使用微信登录");
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        // sendReq returning false means the request was not handed to WeChat, and that case also
        // throws.
        if (api.sendReq(req)) {
            return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("launched", Boolean.TRUE), new Pair("state", state));
        }
        throw new IllegalStateException("微信登录拉起失败，请稍后重试");
    }

    /**
     * Returns found false unless a stored result carries exactly the caller's state. A matching
     * result is read, returned and then erased, so each result can be collected once.
     */
    private final Object pollWechatAuthResult() {
        BridgeService bridgeService = this.service;
        String state = BridgeService.requireString(this.args, "state");
        SharedPreferences prefs = bridgeService.prefs;
        String savedState = prefs.getString("wechat_auth_result_state", "");
        if (savedState == null) {
            savedState = "";
        }
        // A missing or blank stored state counts as no result; a state from a different login
        // attempt is treated the same way.
        if (StringsKt.isBlank(savedState) || !savedState.equals(state)) {
            return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("found", Boolean.FALSE));
        }
        long resultAt = prefs.getLong("wechat_auth_result_at", 0L);
        // The result is expired when its timestamp is missing or not positive, or when it is more
        // than 300000 ms old. For example, a result stored six minutes earlier is 360000 ms old
        // and is flagged expired, but it is still returned.
        boolean expired = resultAt <= 0 || System.currentTimeMillis() - resultAt > 300000;
        String code = prefs.getString("wechat_auth_result_code", "");
        if (code == null) {
            code = "";
        }
        // -1 is the errorCode reported when no error value was stored.
        Integer errorCode = Integer.valueOf(prefs.getInt("wechat_auth_result_error", -1));
        String message = prefs.getString("wechat_auth_result_message", "");
        if (message == null) {
            message = "";
        }
        Map result = MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("found", Boolean.TRUE), new Pair("expired", Boolean.valueOf(expired)), new Pair("code", code), new Pair("state", savedState), new Pair("errorCode", errorCode), new Pair("message", message));
        // The result map is built before the keys are removed, so a second poll with the same
        // state gets found false.
        prefs.edit().remove("wechat_auth_result_code").remove("wechat_auth_result_state").remove("wechat_auth_result_error").remove("wechat_auth_result_message").remove("wechat_auth_result_at").apply();
        return result;
    }

    /**
     * Only records a pending "payment" entry, with an id of "SL" plus the current milliseconds.
     * When the price text contains 点, the record's subtitle marks it as a points-deduction order;
     * otherwise it is marked as a local test order. No payment SDK is called here.
     */
    private final Object createPaymentOrder() {
        BridgeService bridgeService = this.service;
        BridgeArgs bridgeArgs = this.args;
        String planName = BridgeService.requireString(bridgeArgs, "planName");
        String price = BridgeService.requireString(bridgeArgs, "price");
        Map record = BridgeService.buildRecord(bridgeService, "SL" + System.currentTimeMillis(), "payment", planName, price, StringsKt.contains(price, "点", false) ? "点数抵扣订单，可直接确认开通" : "本地测试订单，请确认后开通权益", "待支付", System.currentTimeMillis());
        bridgeService.addRecord(record);
        return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("record", record), new Pair("state", bridgeService.stateSnapshot()));
    }

    /**
     * Marks an order as paid. It finds the record by id, deducts points for points-priced orders,
     * saves the record list, and sets the VIP level and expiry text from keywords in the title. An
     * order that is already paid is returned unchanged, so confirming twice never deducts twice.
     */
    private final Object confirmPaymentOrder() {
        BridgeService bridgeService = this.service;
        bridgeService.getClass();
        String orderId = BridgeService.requireString(this.args, "id");
        SharedPreferences prefs = bridgeService.prefs;
        ArrayList records = bridgeService.loadRecords("");
        ArrayList updatedRecords = new ArrayList(records);
        Iterator iterator = updatedRecords.iterator();
        int position = 0;
        // Scans for the first record whose id equals orderId. position ends as that record's
        // index, or as -1 when no record matches, which leads to the order-not-found error.
        while (true) {
            if (iterator.hasNext()) {
                if (Intrinsics.areEqual(((Map) iterator.next()).get("id"), orderId)) {
                    break;
                }
                position++;
            } else {
                position = -1;
                break;
            }
        }
        Map record = (Map) ListUtil.getOrNull(position, updatedRecords);
        if (record == null) {
            ErrorReporter.raise("订单不存在");
            return null;
        }
        if (!Intrinsics.areEqual(record.get("status"), "已支付")) {
            // Works on a copy of the record, so the loaded map is not changed if the points check
            // below fails.
            Map paidRecord = new LinkedHashMap(record);
            paidRecord.put("status", "已支付");
            paidRecord.put("subtitle", "订单已确认");
            Object valueArg = paidRecord.get("value");
            String value = valueArg instanceof String ? (String) valueArg : null;
            if (value == null) {
                value = "";
            }
            String title = (String) paidRecord.get("title");
            SharedPreferences.Editor editor = prefs.edit();
            // When value contains 点, the price is the first run of digits in it. For example,
            // "120点" costs 120, and a value with no digits costs 0.
            if (StringUtils.contains(value, "点", false)) {
                Pattern pattern = Pattern.compile("\\d+");
                pattern.getClass();
                Matcher matcher = pattern.matcher(value);
                matcher.getClass();
                MatchState match = matcher.find(0) ? new MatchState(matcher, value) : null;
                int price = 0;
                if (match != null) {
                    String digits = match.matcher.group();
                    digits.getClass();
                    Integer parsed = NumberParser.parseIntOrNull(digits);
                    if (parsed != null) {
                        price = parsed.intValue();
                    }
                }
                int points = prefs.getInt("service_points", 0);
                // If there are too few points (for example 100 points against a price of 120), the
                // error is raised before the editor is applied or the records are saved, so
                // neither the order nor the balance changes.
                if (points < price) {
                    ErrorReporter.raise("点数不足");
                    return null;
                }
                editor.putInt("service_points", points - price);
            }
            // The updated record list is saved before the points and VIP edits are applied.
            updatedRecords.set(position, paidRecord);
            bridgeService.saveRecords(updatedRecords);
            // Keywords are tested in a fixed order and the first match wins. A title containing
            // both 年费 and 月度 gets VIP5 with the 365-day text. A title with none of the keywords
            // gets VIP1 with the one-hour text.
            editor.putString("service_vip_level", StringUtils.contains(title, "至尊", false) ? "VIP6" : StringUtils.contains(title, "年费", false) ? "VIP5" : StringUtils.contains(title, "季度", false) ? "VIP4" : StringUtils.contains(title, "月度", false) ? "VIP3" : StringUtils.contains(title, "试用", false) ? "VIP2" : "VIP1").putString("service_vip_expire_at", StringUtils.contains(title, "至尊", false) ? "99年后到期" : StringUtils.contains(title, "年费", false) ? "365天后到期" : StringUtils.contains(title, "季度", false) ? "90天后到期" : StringUtils.contains(title, "月度", false) ? "30天后到期" : StringUtils.contains(title, "试用", false) ? "1天后到期" : "1小时后到期").apply();
            record = paidRecord;
        }
        return MapUtil.mapOf(new Pair("ok", Boolean.TRUE), new Pair("record", record), new Pair("state", bridgeService.stateSnapshot()));
    }

    /**
     * Redeems a card once. The card number is trimmed and uppercased, and the password must match
     * the fixed value checked below. The number must have the form SLVIP- or SLPOINT- followed by
     * 4 to 8 digits. SLPOINT cards add 100 points. SLVIP cards add 30 points and also set VIP3
     * with a 30-day expiry.
     */
    private final Object redeemCard() {
        BridgeService bridgeService = this.service;
        bridgeService.getClass();
        BridgeArgs bridgeArgs = this.args;
        String card = BridgeService.requireString(bridgeArgs, "card");
        String password = BridgeService.requireString(bridgeArgs, "password");
        SharedPreferences prefs = bridgeService.prefs;
        String trimmed = StringUtils.trim(card).toString();
        Locale locale = Locale.US;
        locale.getClass();
        // Uppercasing with Locale.US makes " slvip-1234 " and "SLVIP-1234" the same card, both for
        // the format check and for the used-card key.
        String cardNumber = trimmed.toUpperCase(locale);
        cardNumber.getClass();
        if (!Intrinsics.areEqual(password, "8888")) {
            ErrorReporter.raise("卡密密码不正确");
            return null;
        }
        Pattern pattern = Pattern.compile("SL(VIP|POINT)-\\d{4,8}");
        pattern.getClass();
        // matches requires the whole string to fit the pattern. For example, "SLVIP-123" with only
        // three digits and "SLVIP-1234X" are both rejected.
        if (!pattern.matcher(cardNumber).matches()) {
            ErrorReporter.raise("卡号格式不正确");
            return null;
        }
        // One flag is stored per normalized card number, and it is set in the same edit that
        // credits the points.
        String usedKey = "redeem_used:".concat(cardNumber);
        if (prefs.getBoolean(usedKey, false)) {
            ErrorReporter.raise("这张卡密已兑换");
            return null;
        }
        int points = prefs.getInt("service_points", 0);
        // Any card that does not start with SLPOINT- is an SLVIP- card here, because the pattern
        // allows only those two prefixes.
        int reward = cardNumber.startsWith("SLPOINT-") ? 100 : 30;
        SharedPreferences.Editor editor = prefs.edit().putBoolean(usedKey, true).putInt("service_points", points + reward);
        if (cardNumber.startsWith("SLVIP-")) {
            editor.putString("service_vip_level", "VIP3").putString("service_vip_expire_at", "30天后到期");
        }
        editor.apply();
        String recordId = "RC" + System.currentTimeMillis();
        String amount = LabeledStringBuilder.wrap(reward, "+", "点");
        // last six characters of the card number, padded on the left with '*'
        int length = cardNumber.length();
        // For "SLVIP-1234" the length is 10, so the tail is the last six characters, "P-1234".
        // Shorter numbers keep their whole text as the tail.
        String tail = cardNumber.substring(length - (6 > length ? length : 6));
        CharSequence masked;
        if (6 <= tail.length()) {
            masked = tail.subSequence(0, tail.length());
        } else {
            StringBuilder builder = new StringBuilder(6);
            masked = builder;
            int padding = 6 - tail.length();
            for (int k = 0; k < padding; k++) {
                builder.append('*');
            }
            builder.append((CharSequence) tail);
        }
        // The record shows only the masked tail, never the full card number.
        Map record = BridgeService.buildRecord(bridgeService, recordId, "redeem", "卡密兑换", amount, StringFormat.concat("卡号 ", masked.toString()), cardNumber.startsWith("SLVIP-") ? "会员已开通" : "兑换成功", System.currentTimeMillis());
        bridgeService.addRecord(record);
        return MapUtil.mapOf(new Pair("ok", Boolean.TRUE), new Pair("record", record), new Pair("state", bridgeService.stateSnapshot()));
    }

    /**
     * Binds an inviter code. The code is normalized, checked for format, and compared against this
     * account's own id and invite code. Once an inviter is stored, only the same code can be bound
     * again.
     */
    private final Object bindInviteCode() {
        BridgeService bridgeService = this.service;
        BridgeArgs bridgeArgs = this.args;
        String inviteCode = BridgeService.requireString(bridgeArgs, "inviteCode");
        SharedPreferences prefs = bridgeService.prefs;
        // ensureAccount runs before the account id and invite code are read from the preferences
        // below.
        bridgeService.ensureAccount();
        Locale locale = Locale.US;
        String trimmed = StringsKt.trim(inviteCode, Character::isWhitespace).toString();
        String invitedBy = "";
        // Spaces and hyphens are removed before uppercasing, so " ab-12 cd " becomes "AB12CD".
        // That code is 6 characters long, so it passes the length check.
        String compact = StringsKt.replace(StringsKt.replace(trimmed, " ", "", false), "-", "", false);
        String code = compact.toUpperCase(locale);
        int length = code.length();
        // After normalizing, the length must be 6 to 32 characters; 5 and 33 are rejected.
        if (6 > length || length >= 33) {
            ErrorReporter.raise("邀请码格式不正确");
            return null;
        }
        Pattern pattern = Pattern.compile("[A-Z0-9]+");
        if (!pattern.matcher(code).matches()) {
            ErrorReporter.raise("邀请码格式不正确");
            return null;
        }
        String accountId = prefs.getString("service_account_id", null);
        if (accountId == null) {
            accountId = "";
        }
        String ownAccountId = accountId.toUpperCase(locale);
        String ownInvite = prefs.getString("service_invite_code", null);
        if (ownInvite == null) {
            ownInvite = "";
        }
        String ownInviteCode = ownInvite.toUpperCase(locale);
        // Both own values are uppercased with the same locale as the code, so comparing them
        // differs only when the text itself differs.
        if (code.equals(ownAccountId) || code.equals(ownInviteCode)) {
            ErrorReporter.raise("不能绑定自己的邀请码");
            return null;
        }
        String savedInviter = prefs.getString("service_invited_by", null);
        if (savedInviter != null) {
            invitedBy = savedInviter;
        }
        // Binding the code already stored, in any case, passes this check, writes it again and
        // adds another invite record.
        if (!StringsKt.isBlank(invitedBy) && !invitedBy.equalsIgnoreCase(code)) {
            ErrorReporter.raise("已绑定邀请人，不能重复修改");
            return null;
        }
        prefs.edit().putString("service_invited_by", code).apply();
        bridgeService.addRecord(BridgeService.buildRecord(bridgeService, "IV" + System.currentTimeMillis(), "invite", "绑定邀请人", code, "本机邀请关系", "已绑定", System.currentTimeMillis()));
        return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("state", bridgeService.stateSnapshot()));
    }

    /**
     * Opens the system share chooser for plain text. A missing, non-string or blank title is
     * replaced by the default label. This happens before the text is checked, so blank text is
     * still rejected.
     */
    private final Object shareText() {
        BridgeService bridgeService = this.service;
        BridgeArgs bridgeArgs = this.args;
        String text = BridgeService.requireString(bridgeArgs, "text");
        Object titleArg = BridgeService.optArg(bridgeArgs, "title");
        String title = null;
        String rawTitle = titleArg instanceof String ? (String) titleArg : null;
        if (rawTitle != null) {
            title = StringsKt.trim(rawTitle).toString();
        }
        if (title == null) {
            title = "";
        }
        if (StringsKt.isBlank(title)) {
            title = "分享";
        }
        if (StringsKt.isBlank(text)) {
            ErrorReporter.raise("分享内容为空");
            return null;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        Intent chooser = Intent.createChooser(intent, title);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            bridgeService.context.startActivity(chooser);
            return Collections.singletonMap("ok", Boolean.TRUE);
        } catch (ActivityNotFoundException unused) {
            throw new IllegalStateException("没有可用于分享文本的应用");
        }
    }

    /**
     * Records a task through createTaskRecord without producing any files. A numeric cost is
     * truncated by intValue, so 2.9 becomes 2, and a missing or non-numeric cost is 0. Options are
     * trimmed, or empty when absent.
     */
    private final Object recordTask() {
        BridgeService bridgeService = this.service;
        BridgeArgs bridgeArgs = this.args;
        String kind = BridgeService.requireString(bridgeArgs, "kind");
        String input = BridgeService.requireString(bridgeArgs, "input");
        Object costArg = BridgeService.optArg(bridgeArgs, "cost");
        Number costNumber = costArg instanceof Number ? (Number) costArg : null;
        int cost = costNumber != null ? costNumber.intValue() : 0;
        Object optionsArg = BridgeService.optArg(bridgeArgs, "options");
        String options = optionsArg instanceof String ? (String) optionsArg : null;
        if (options != null) {
            options = StringsKt.trim(options).toString();
        }
        if (options == null) {
            options = "";
        }
        // The output path passed to createTaskRecord is the empty string, so this always yields an
        // empty list.
        List outputPaths = StringsKt.isBlank("") ? CollectionsKt.emptyList() : CollectionsKt.listOf("");
        Map record = bridgeService.createTaskRecord(kind, input, cost, options, "", outputPaths);
        return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("record", record), new Pair("state", bridgeService.stateSnapshot()));
    }

    /**
     * Adds the requested points, clamped at zero, and records the reward. Negative or non-numeric
     * input adds 0, yet a record reading "+0点" is still written.
     */
    private final Object grantAdReward() {
        BridgeService bridgeService = this.service;
        Object pointsArg = BridgeService.optArg(this.args, "points");
        Number pointsNumber = pointsArg instanceof Number ? (Number) pointsArg : null;
        int requested = pointsNumber != null ? pointsNumber.intValue() : 0;
        int points = requested >= 0 ? requested : 0;
        // The new balance is the stored balance, read here, plus points.
        bridgeService.prefs.edit().putInt("service_points", bridgeService.prefs.getInt("service_points", 0) + points).apply();
        Map record = BridgeService.buildRecord(bridgeService, "AD" + System.currentTimeMillis(), "reward", "观看广告奖励", "+" + points + "点", "完整播放激励视频", "已到账", System.currentTimeMillis());
        bridgeService.addRecord(record);
        return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("record", record), new Pair("state", bridgeService.stateSnapshot()));
    }

    /**
     * Turns a pending conversion preview into real outputs. It copies each preview file, and the
     * original if there is one, into the output directory, publishes them and records the task. It
     * then drops the preview and deletes its working directory.
     */
    private final Object confirmPreview() {
        BridgeService bridgeService = this.service;
        SharedPreferences prefs = bridgeService.prefs;
        String previewId = BridgeService.requireString(this.args, "previewId");
        ConcurrentHashMap previews = bridgeService.previews;
        ConversionPreview preview = (ConversionPreview) previews.get(previewId);
        if (preview == null) {
            ErrorReporter.raise("预览已失效，请重新选择文件");
            return null;
        }
        List files = preview.files;
        File outputDir = bridgeService.outputDir();
        int points = prefs.getInt("service_points", 0);
        int cost = preview.cost;
        // members and negative costs need no points
        int required = prefs.getBoolean("service_member_active", false) || cost < 0 ? 0 : cost;
        if (points < required) {
            ErrorReporter.raise("点数不足");
            return null;
        }
        ArrayList outputs = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            outputs.add(BridgeService.copyToDir((File) iterator.next(), outputDir));
        }
        File original = preview.originalFile;
        File copiedOriginal = original != null ? BridgeService.copyToDir(original, outputDir) : null;
        // The published list is the copied outputs followed by the copied original, when there is
        // one.
        bridgeService.publishFiles(CollectionsKt.plus(outputs, copiedOriginal != null ? CollectionsKt.listOf(copiedOriginal) : CollectionsKt.emptyList()));
        StringBuilder sb = new StringBuilder();
        sb.append("保留原文件:" + preview.keepOriginal);
        sb.append(", ");
        sb.append("高清输出:" + preview.highQuality);
        sb.append(", ");
        sb.append("输出:" + outputs.size() + "个文件");
        if (copiedOriginal != null) {
            sb.append(", 原文件:" + copiedOriginal.getName());
        }
        String summary = sb.toString();
        // A limit of -1 joins every output name, with no truncation marker.
        String fileNames = CollectionsKt.joinToString(outputs, ", ", "", "", -1, "...", new FileNameFormatter(12));
        String kind = preview.kind;
        String sourceName = preview.sourceName;
        // first requires at least one output. With an empty file list it throws
        // NoSuchElementException, which happens after the copies have been published.
        String outputPath = ((File) CollectionsKt.first(outputs)).getAbsolutePath();
        ArrayList recordPaths = new ArrayList(CollectionsKt.collectionSizeOrDefault(outputs, 10));
        for (Object output : outputs) {
            recordPaths.add(((File) output).getAbsolutePath());
        }
        Map record = bridgeService.createTaskRecord(kind, sourceName, preview.cost, summary + " · " + fileNames, outputPath, recordPaths);
        // The preview is removed only after the record exists. If a step above fails, the entry
        // stays in previews and can still be confirmed again or discarded.
        previews.remove(previewId);
        File firstFile = (File) CollectionsKt.firstOrNull(files);
        if (firstFile != null) {
            File parentFile = firstFile.getParentFile();
            if (parentFile != null) {
                // Deleting the first file's parent directory removes every preview file that
                // shares that directory.
                FilesKt.deleteRecursively(parentFile);
            }
        }
        String resultPath = ((File) CollectionsKt.first(outputs)).getAbsolutePath();
        ArrayList outputPaths = new ArrayList(CollectionsKt.collectionSizeOrDefault(outputs, 10));
        for (Object output : outputs) {
            outputPaths.add(((File) output).getAbsolutePath());
        }
        return MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("cancelled", Boolean.FALSE), new Pair("record", record), new Pair("state", bridgeService.stateSnapshot()), new Pair("sourceName", sourceName), new Pair("outputPath", resultPath), new Pair("outputPaths", outputPaths), new Pair("outputCount", Integer.valueOf(outputs.size())));
    }

    /**
     * Removes a preview and deletes its files' directory. Repeating the call or using an unknown
     * id is harmless and returns discarded false.
     */
    private final Object discardPreview() {
        BridgeService bridgeService = this.service;
        String previewId = BridgeService.requireString(this.args, "previewId");
        Pair okPair = new Pair("ok", Boolean.TRUE);
        // remove both fetches and unregisters the preview in one step, so two discards of the same
        // id cannot both find it.
        ConversionPreview preview = (ConversionPreview) bridgeService.previews.remove(previewId);
        boolean discarded = false;
        if (preview != null) {
            File file = (File) CollectionsKt.firstOrNull(preview.files);
            if (file != null) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    FilesKt.deleteRecursively(parentFile);
                }
            }
            discarded = true;
        }
        return MapsKt.mapOf(okPair, new Pair("discarded", Boolean.valueOf(discarded)), new Pair("state", bridgeService.stateSnapshot()));
    }

    /**
     * Opens a file in an external viewer through a content URI, with read access granted to the
     * app that handles it. When no app can view the file's MIME type, it throws instead of
     * starting an activity.
     */
    private final Object openPath() {
        BridgeService bridgeService = this.service;
        File file = bridgeService.resolveFile(BridgeService.requireString(this.args, "path"));
        Uri uri = bridgeService.contentUriFor(file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, BridgeService.mimeTypeOf(file));
        // ClipData carries the URI alongside the data field, so the read-grant flag applies to it
        // as well.
        intent.setClipData(ClipData.newRawUri(file.getName(), uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = bridgeService.context;
        ComponentName handler = intent.resolveActivity(context.getPackageManager());
        if (handler == null) {
            throw new IllegalStateException("没有可打开此文件的应用");
        }
        // Besides the intent flag, the resolved package receives an explicit read grant on the URI
        // before the activity is started.
        context.grantUriPermission(handler.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return Collections.singletonMap("ok", Boolean.TRUE);
    }

    private final Object sharePath() {
        BridgeService bridgeService = this.service;
        BridgeArgs bridgeArgs = this.args;
        bridgeService.shareFile(BridgeService.requireString(bridgeArgs, "path"));
        return Collections.singletonMap("ok", Boolean.TRUE);
    }

    /**
     * Shares one or more files. Each list element is turned to text and trimmed, and null or empty
     * entries are dropped. No paths raises an error, a single path goes to shareFile, and several
     * paths go through a SEND_MULTIPLE chooser.
     */
    private final Object sharePaths() {
        BridgeService bridgeService = this.service;
        Object pathsArg = BridgeService.optArg(this.args, "paths");
        List rawPaths = pathsArg instanceof List ? (List) pathsArg : null;
        List paths = new ArrayList();
        if (rawPaths != null) {
            ArrayList trimmedPaths = new ArrayList();
            Iterator it = rawPaths.iterator();
            while (it.hasNext()) {
                String trimmed = null;
                Object next = it.next();
                String text = next != null ? next.toString() : null;
                if (text != null) {
                    trimmed = StringsKt.trim(text).toString();
                }
                if (trimmed != null) {
                    trimmedPaths.add(trimmed);
                }
            }
            paths = new ArrayList();
            for (Object path : trimmedPaths) {
                if (((String) path).length() > 0) {
                    paths.add(path);
                }
            }
        }
        // A missing or non-list paths argument also ends here, because paths stays empty.
        if (paths.isEmpty()) {
            ErrorReporter.raise("没有可分享的文件");
            return null;
        }
        if (paths.size() == 1) {
            bridgeService.shareFile((String) CollectionsKt.first(paths));
            return Collections.singletonMap("ok", Boolean.TRUE);
        }
        ArrayList files = new ArrayList(CollectionsKt.collectionSizeOrDefault(paths, 10));
        Iterator pathIterator = paths.iterator();
        while (pathIterator.hasNext()) {
            files.add(bridgeService.resolveFile((String) pathIterator.next()));
        }
        ArrayList contentUris = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
        Iterator fileIterator = files.iterator();
        while (fileIterator.hasNext()) {
            contentUris.add(bridgeService.contentUriFor((File) fileIterator.next()));
        }
        ArrayList uris = new ArrayList(contentUris);
        // The first URI starts the ClipData and the loop adds the rest, so the read grant covers
        // every shared file, not just the first.
        ClipData clipData = ClipData.newRawUri(((File) CollectionsKt.first(files)).getName(), (Uri) CollectionsKt.first(uris));
        int size = uris.size();
        for (int i = 1; i < size; i++) {
            clipData.addItem(new ClipData.Item((Uri) uris.get(i)));
        }
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        ArrayList mimeTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
        Iterator mimeIterator = files.iterator();
        while (mimeIterator.hasNext()) {
            mimeTypes.add(BridgeService.mimeTypeOf((File) mimeIterator.next()));
        }
        List distinctTypes = CollectionsKt.distinct(mimeTypes);
        intent.setType(distinctTypes.size() == 1 ? (String) CollectionsKt.first(distinctTypes) : "*/*");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享全部文件");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read-grant flag is set on both the inner intent and the chooser, so the chooser can
        // pass access on to the app that is picked.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            bridgeService.context.startActivity(chooser);
            return Collections.singletonMap("ok", Boolean.TRUE);
        } catch (ActivityNotFoundException unused) {
            throw new IllegalStateException("没有可用于分享这些文件的应用");
        }
    }

    /**
     * Probes a URL for a saveable video. On success it reports the connection's URL, the base
     * content type, a sanitized file name and the content length, all with downloadable true. Any
     * failure is turned into ok true with downloadable false and the exception message, so this
     * handler never throws to the caller.
     */
    private final Object resolveVideo() {
        BridgeService bridgeService = this.service;
        String sourceUrl = BridgeService.requireString(this.args, "url");
        HttpURLConnection connection = null;
        Map result;
        try {
            connection = BridgeService.openConnection(0, sourceUrl, MapsKt.emptyMap());
            URL finalUrl = connection.getURL();
            String videoUrl = finalUrl != null ? finalUrl.toString() : null;
            if (videoUrl == null) {
                videoUrl = "";
            }
            String contentType = connection.getContentType();
            // Keeps the part before any ';', then trims and lowercases it. For example,
            // "Video/MP4; charset=x" becomes "video/mp4", and a missing header becomes "".
            String baseType = StringsKt.trim(contentType == null ? "" : StringsKt.substringBefore(contentType, ';', contentType)).toString();
            Locale locale = Locale.US;
            String lowerCase = baseType.toLowerCase(locale);
            // The file name comes from the last path segment of the connection's URL, or from the
            // source URL when that URL is blank.
            String lastPathSegment = Uri.parse(StringsKt.isBlank(videoUrl) ? sourceUrl : videoUrl).getLastPathSegment();
            String fileName = BridgeService.sanitizeFileName(lastPathSegment == null ? "" : lastPathSegment);
            Boolean ok = Boolean.TRUE;
            result = MapsKt.mapOf(new Pair("ok", ok), new Pair("downloadable", ok), new Pair("sourceUrl", sourceUrl), new Pair("videoUrl", videoUrl), new Pair("contentType", lowerCase), new Pair("fileName", fileName), new Pair("contentLength", Long.valueOf(connection.getContentLengthLong())), new Pair("message", "已解析到可保存的视频"));
        } catch (Throwable th) {
            try {
                Pair okPair = new Pair("ok", Boolean.TRUE);
                Pair downloadablePair = new Pair("downloadable", Boolean.FALSE);
                Pair sourcePair = new Pair("sourceUrl", sourceUrl);
                Pair videoPair = new Pair("videoUrl", "");
                Pair typePair = new Pair("contentType", "");
                Pair namePair = new Pair("fileName", "");
                Pair lengthPair = new Pair("contentLength", -1L);
                String message = th.getMessage();
                if (message == null) {
                    message = "当前链接暂未解析到可直接保存的视频";
                }
                // contentLength -1 and empty strings mark the fields that could not be read. The
                // finally block disconnects before this map is returned.
                return MapsKt.mapOf(okPair, downloadablePair, sourcePair, videoPair, typePair, namePair, lengthPair, new Pair("message", message));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // The success path disconnects here; the failure path disconnects in the finally block
        // above.
        connection.disconnect();
        return result;
    }

    /**
     * Downloads an http or https video into the device's Movies folder, under the app's subfolder.
     * On Android Q and later this goes through a MediaStore row; on older versions it writes a
     * file directly. It returns the saved location and display name. Any failure after the
     * download starts deletes the partial item and rethrows.
     */
    private final Object downloadVideo() throws Throwable {
        BridgeService bridgeService = this.service;
        BridgeArgs bridgeArgs = this.args;
        Object headersArg = BridgeService.optArg(bridgeArgs, "headers");
        Map headers = headersArg instanceof Map ? (Map) headersArg : null;
        Map requestHeaders;
        if (headers != null) {
            ArrayList pairs = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                String keyText = key != null ? key.toString() : null;
                String name = keyText != null ? StringsKt.trim(keyText).toString() : null;
                if (name == null) {
                    name = "";
                }
                String valueText = value != null ? value.toString() : null;
                String headerValue = valueText != null ? StringsKt.trim(valueText).toString() : null;
                if (headerValue == null) {
                    headerValue = "";
                }
                // Entries whose trimmed name or value is empty are dropped. For example, {"
                // Referer ": " x "} becomes Referer=x, and {"Cookie": " "} is dropped.
                Pair pair = (name.length() == 0 || headerValue.length() == 0) ? null : new Pair(name, headerValue);
                if (pair != null) {
                    pairs.add(pair);
                }
            }
            requestHeaders = MapsKt.toMap(pairs);
        } else {
            requestHeaders = MapsKt.emptyMap();
        }
        String url = BridgeService.requireString(bridgeArgs, "url");
        Object fileNameArg = BridgeService.optArg(bridgeArgs, "fileName");
        String rawFileName = fileNameArg instanceof String ? (String) fileNameArg : null;
        String fileName = rawFileName != null ? StringsKt.trim(rawFileName).toString() : null;
        if (fileName == null) {
            fileName = "";
        }
        Context context = bridgeService.context;
        Uri sourceUri = Uri.parse(url);
        // The scheme is compared exactly, so only lowercase http and https are accepted. Any other
        // scheme, or none, is rejected before a connection is opened.
        if (!Intrinsics.areEqual(sourceUri.getScheme(), "http") && !Intrinsics.areEqual(sourceUri.getScheme(), "https")) {
            ErrorReporter.raise("只支持 http/https 视频链接");
            return null;
        }
        // A blank fileName argument falls back to the URL's last path segment, and both go through
        // sanitizeFileName.
        if (StringsKt.isBlank(fileName)) {
            fileName = sourceUri.getLastPathSegment();
            if (fileName == null) {
                fileName = "";
            }
        }
        String safeName = BridgeService.sanitizeFileName(fileName);
        Uri videoUri = null;
        File file = null;
        HttpURLConnection connection = null;
        Map result;
        try {
            connection = BridgeService.openConnection(0, url, requestHeaders);
            String contentType = connection.getContentType();
            String baseType = StringsKt.trim(contentType != null ? StringsKt.substringBefore(contentType, ';', contentType) : "").toString();
            Locale locale = Locale.US;
            String mimeType = baseType.toLowerCase(locale);
            if (!mimeType.startsWith("video/")) {
                mimeType = BridgeService.mimeTypeOf(new File(safeName));
                if (!mimeType.startsWith("video/")) {
                    mimeType = null;
                }
                if (mimeType == null) {
                    mimeType = "video/mp4";
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", safeName);
                contentValues.put("mime_type", mimeType);
                contentValues.put("relative_path", Environment.DIRECTORY_MOVIES + "/ShadowLocation");
                // is_pending 1 keeps the new item hidden from other apps until the copy is
                // complete; it is cleared to 0 further down.
                contentValues.put("is_pending", Integer.valueOf(1));
                videoUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (videoUri == null) {
                    throw new IllegalStateException("无法创建相册视频");
                }
                OutputStream outputStream = contentResolver.openOutputStream(videoUri);
                long copied;
                try {
                    if (outputStream == null) {
                        throw new IllegalArgumentException("无法写入相册视频");
                    }
                    InputStream inputStream = connection.getInputStream();
                    try {
                        // Both streams are closed on success. On failure, closeFinally closes each
                        // one and keeps the copy error as the one that is rethrown.
                        copied = ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                    } catch (Throwable copyError) {
                        CloseableKt.closeFinally(inputStream, copyError);
                        throw copyError;
                    }
                    inputStream.close();
                } catch (Throwable streamError) {
                    CloseableKt.closeFinally(outputStream, streamError);
                    throw streamError;
                }
                outputStream.close();
                // A copy of zero bytes counts as a failure, which sends control to the cleanup
                // that deletes the row.
                if (copied <= 0L) {
                    throw new IllegalArgumentException("下载的视频文件为空");
                }
                contentValues.clear();
                contentValues.put("is_pending", Integer.valueOf(0));
                contentResolver.update(videoUri, contentValues, null, null);
                // The reported path is the relative MediaStore location, not an absolute
                // filesystem path.
                result = MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("path", "Movies/ShadowLocation/".concat(safeName)), new Pair("uri", videoUri.toString()), new Pair("fileName", safeName), new Pair("message", "已保存到相册"));
            } else {
                File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ShadowLocation");
                // mkdirs may fail when the directory already exists, so success is judged by
                // isDirectory.
                directory.mkdirs();
                if (!directory.isDirectory()) {
                    throw new IllegalArgumentException("无法创建相册视频目录");
                }
                file = BridgeService.uniqueFile(directory, safeName);
                InputStream inputStream = connection.getInputStream();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                    } catch (Throwable copyError) {
                        CloseableKt.closeFinally(fileOutputStream, copyError);
                        throw copyError;
                    }
                    fileOutputStream.close();
                } catch (Throwable streamError) {
                    CloseableKt.closeFinally(inputStream, streamError);
                    throw streamError;
                }
                inputStream.close();
                if (file.length() <= 0L) {
                    throw new IllegalArgumentException("下载的视频文件为空");
                }
                // Asks the media scanner to index the finished file so it shows up in media apps.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
                result = MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("path", file.getAbsolutePath()), new Pair("uri", Uri.fromFile(file).toString()), new Pair("fileName", file.getName()), new Pair("message", "已保存到相册"));
            }
        } catch (Throwable th) {
            // remove the partly written video before passing the failure on
            try {
                // Before Q the partial file is deleted. From Q on, the MediaStore row is deleted,
                // and an error from that delete is ignored so the original failure is still the
                // one rethrown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                } else if (videoUri != null) {
                    try {
                        context.getContentResolver().delete(videoUri, null, null);
                    } catch (Throwable unused) {
                    }
                }
                throw th;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // The success path disconnects here; failures disconnect in the finally block above.
        connection.disconnect();
        return result;
    }

    /**
     * Launches an app payment for the wechat_app or alipay_app channel; any other channel is
     * rejected. The reply's launched flag tells whether the payment was started or completed on
     * the client. Alipay reports true for result status 9000 or 8000, and WeChat reports the
     * sendReq result.
     */
    private final Object launchPayment() {
        BridgeService bridgeService = this.service;
        bridgeService.getClass();
        BridgeArgs bridgeArgs = this.args;
        String channel = BridgeService.requireString(bridgeArgs, "channel");
        Object paramsArg = BridgeService.optArg(bridgeArgs, "params");
        Map params = paramsArg instanceof Map ? (Map) paramsArg : null;
        if (params == null) {
            // A missing or non-map params argument becomes an empty map, so requireParam handles
            // the missing fields.
            params = EmptyMap.INSTANCE;
        }
        if (!Intrinsics.areEqual(channel, "wechat_app")) {
            if (!Intrinsics.areEqual(channel, "alipay_app")) {
                ErrorReporter.raise(StringFormat.concat("Unsupported pay channel: ", channel));
                return null;
            }
            String orderString = BridgeService.requireParam("orderString", params);
            // payV2 runs with the service's activity and returns its result as a map; resultStatus
            // is read from it below.
            Map<String, String> payResult = new PayTask(bridgeService.activity).payV2(orderString, true);
            String status = payResult.get("resultStatus");
            if (status == null) {
                status = "";
            }
            String message;
            if (status.equals("9000")) {
                message = "支付宝支付完成，正在等待服务端确认";
            } else if (status.equals("8000")) {
                message = "支付宝正在处理中，请稍后刷新订单";
            } else if (status.equals("6001")) {
                message = "已取消支付宝支付";
            } else {
                String memo = payResult.get("memo");
                if (memo == null) {
                    memo = "";
                }
                // For other status values, the memo from the result is shown when it is present.
                // Otherwise the message is the default prefix followed by the status, for example
                // the prefix plus "4000".
                message = StringUtils.isBlank(memo) ? "支付宝支付结果：".concat(status) : memo;
            }
            return MapUtil.mapOf(new Pair("ok", Boolean.TRUE), new Pair("launched", Boolean.valueOf(status.equals("9000") || status.equals("8000"))), new Pair("status", status), new Pair("message", message));
        }
        String appId = BridgeService.requireParam("appId", params);
        // The appId is saved to the preferences before the request is sent.
        bridgeService.prefs.edit().putString("wechat_pay_app_id", appId).apply();
        IWXAPI api = bridgeService.wxApi;
        // The WeChat API is created and registered only when the service has none yet. Later calls
        // reuse the cached instance as it is.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(bridgeService.context, appId, true);
            api.registerApp(appId);
            bridgeService.wxApi = api;
        }
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        // Each of the six PayReq fields is required from params, in addition to appId.
        payReq.partnerId = BridgeService.requireParam("partnerId", params);
        payReq.prepayId = BridgeService.requireParam("prepayId", params);
        payReq.packageValue = BridgeService.requireParam("packageValue", params);
        payReq.nonceStr = BridgeService.requireParam("nonceStr", params);
        payReq.timeStamp = BridgeService.requireParam("timeStamp", params);
        payReq.sign = BridgeService.requireParam("sign", params);
        boolean launched = api.sendReq(payReq);
        return MapUtil.mapOf(new Pair("ok", Boolean.TRUE), new Pair("launched", Boolean.valueOf(launched)), new Pair("status", launched ? "launched" : "failed"), new Pair("message", launched ? "已拉起微信支付" : "微信支付拉起失败，请确认已安装微信"));
    }

    /**
     * Stores validated JSON under operations_state_v1. The commit result is not checked, so the
     * reply is always ok true.
     */
    private final Object saveOperationsState() throws JSONException {
        BridgeService bridgeService = this.service;
        String stateJson = BridgeService.requireString(this.args, "stateJson");
        // rejects invalid JSON before it is stored
        new JSONObject(stateJson);
        bridgeService.prefs.edit().putString("operations_state_v1", stateJson).commit();
        return Collections.singletonMap("ok", Boolean.TRUE);
    }

    /**
     * The same pattern as saveOperationsState, but under backend_cache_state_v2.
     */
    private final Object saveBackendCacheState() throws JSONException {
        BridgeService bridgeService = this.service;
        String stateJson = BridgeService.requireString(this.args, "stateJson");
        // rejects invalid JSON before it is stored
        new JSONObject(stateJson);
        bridgeService.prefs.edit().putString("backend_cache_state_v2", stateJson).commit();
        return Collections.singletonMap("ok", Boolean.TRUE);
    }

    /**
     * Remembers the last announcement id shown. apply writes asynchronously and the reply is ok
     * true.
     */
    private final Object saveAnnouncementId() {
        BridgeService bridgeService = this.service;
        String announcementId = BridgeService.requireString(this.args, "id");
        bridgeService.prefs.edit().putString("last_announcement_id", announcementId).apply();
        return Collections.singletonMap("ok", Boolean.TRUE);
    }

    /**
     * Runs the handler for index and returns its reply. Any index outside 0 to 21 falls to
     * saveAnnouncementId, which then requires an "id" argument.
     */
    @Override
    public final Object dispatch() {
        try {
            switch (this.index) {
                case 0:
                    return createPaymentOrder();
                case 1:
                    return confirmPaymentOrder();
                case 2:
                    return redeemCard();
                case 3:
                    return bindInviteCode();
                case 4:
                    return shareText();
                case 5:
                    return recordTask();
                case 6:
                    return grantAdReward();
                case 7:
                    return confirmPreview();
                case 8:
                    return discardPreview();
                case 9:
                    return openPath();
                case 10:
                    return sharePath();
                case 11:
                    return sharePaths();
                case 12:
                    return resolveVideo();
                case 13:
                    return downloadVideo();
                case 14:
                    return launchPayment();
                case 15:
                    return saveAppSettings();
                case 16:
                    return saveOperationsState();
                case 17:
                    return saveBackendCacheState();
                case 18:
                    return saveAuthSession();
                case 19:
                    return handleAccountAction();
                case 20:
                    return startWechatAuth();
                case 21:
                    return pollWechatAuthResult();
                default:
                    return saveAnnouncementId();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only lets this catch block compile
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same exception object leaves with its own
        // type and stack trace.
        throw (T) thrown;
    }
}
