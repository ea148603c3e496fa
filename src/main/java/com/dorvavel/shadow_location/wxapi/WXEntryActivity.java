/*
 * Receives WeChat's callback for a login authorization, checks it against the request state saved
 * earlier, and records the outcome in shared preferences for MainActivity to read. onCreate and
 * onNewIntent both send the intent to handleAuthIntent, which builds an SDK object from the stored
 * app id and lets it dispatch to onResp. onResp writes the result fields, clears the pending
 * state, then brings MainActivity forward and closes.
 */
package com.dorvavel.shadow_location.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.scan.BridgeService;

import com.dorvavel.shadow_location.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {
  /**
   * The preferences file is opened on first use and then reused by both handlers.
   */
  public final Lazy prefsProvider =
      LazyKt.lazy(
          () -> getSharedPreferences(BridgeService.PREFS, MODE_PRIVATE));

  public final void handleAuthIntent(Intent intent) {
    SharedPreferences sharedPreferences = (SharedPreferences) prefsProvider.getValue();
    String appId = sharedPreferences.getString("wechat_auth_app_id", "");
    if (appId == null) appId = "";
    // With no configured app id the intent cannot be handed to the SDK, so the activity closes and
    // onResp is never called.
    if (StringsKt.isBlank(appId)) {
      finish();
      return;
    }
    WXAPIFactory.createWXAPI(this, appId, false).handleIntent(intent, this);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleAuthIntent(getIntent());
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent keeps getIntent pointing at the newest callback.
    setIntent(intent);
    handleAuthIntent(intent);
  }

  /**
   * Incoming requests from WeChat are ignored; only responses matter here.
   */
  @Override
  public final void onReq(BaseReq req) {}

  @Override
  public final void onResp(BaseResp resp) {
    SendAuth.Resp authResp = (resp instanceof SendAuth.Resp) ? (SendAuth.Resp) resp : null;
    SharedPreferences sharedPreferences = (SharedPreferences) prefsProvider.getValue();
    String pendingState = sharedPreferences.getString("wechat_auth_pending_state", "");
    if (pendingState == null) pendingState = "";
    String responseState = authResp != null ? authResp.state : null;
    if (responseState == null) responseState = "";
    // Example: pending "a1" and response "a1" match; a blank pending state never matches, so a
    // success with no pending request becomes -10001 below.
    boolean stateMatched = !StringsKt.isBlank(pendingState) && pendingState.equals(responseState);
    // -10001 marks a successful response whose state does not match the pending request
    int errorCode = resp == null ? BaseResp.ErrCode.ERR_COMM : resp.errCode == 0 && !stateMatched ? -10001 : resp.errCode;
    String errorMessage;
    if (errorCode == BaseResp.ErrCode.ERR_OK) {
      errorMessage = "微信授权成功";
    } else if (errorCode == -10001) {
      errorMessage = "";
    } else if (errorCode == -4) {
      errorMessage = "微信拒绝了授权";
    } else if (errorCode == -2) {
      errorMessage = "已取消微信授权";
    } else {
      errorMessage = resp != null ? resp.errStr : null;
      if (errorMessage == null) errorMessage = "";
      if (StringsKt.isBlank(errorMessage)) {
        errorMessage = "";
      }
    }
    // The authorization code is kept only on success; any error stores an empty string.
    String resultCode =
        errorCode == BaseResp.ErrCode.ERR_OK && authResp != null ? authResp.code : null;
    if (resultCode == null) resultCode = "";
    sharedPreferences = (SharedPreferences) prefsProvider.getValue();
    // The stored state is the pending one, not the response's, and removing the pending state in
    // the same edit means a repeated response cannot match again.
    sharedPreferences
        .edit()
        .putString("wechat_auth_result_code", resultCode)
        .putString("wechat_auth_result_state", pendingState)
        .putInt("wechat_auth_result_error", errorCode)
        .putString("wechat_auth_result_message", errorMessage)
        .putLong("wechat_auth_result_at", System.currentTimeMillis())
        .remove("wechat_auth_pending_state")
        .apply();
    Log.i("WXEntryActivity", "wechat auth response code=" + errorCode);

    Intent intent = new Intent(this, MainActivity.class);
    // Together these flags reuse an existing MainActivity, removing activities above it and
    // delivering this intent to its onNewIntent.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    finish();
  }
}
