/*
 * Receives WeChat's payment callbacks: the pay app id is read from the "shadow_location_apps"
 * preferences, the intent is handed to the SDK, and the SDK calls onResp. The response is only
 * logged, nothing is stored, and the activity closes.
 */
package com.dorvavel.shadow_location.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import kotlin.text.StringsKt;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences sharedPreferences = getSharedPreferences("shadow_location_apps", MODE_PRIVATE);
    String appId = sharedPreferences.getString("wechat_pay_app_id", "");
    if (appId == null) appId = "";
    // With no configured app id the callback cannot be handed to the SDK, so the activity simply
    // closes.
    if (StringsKt.isBlank(appId)) {
      finish();
      return;
    }
    WXAPIFactory.createWXAPI(this, appId, false).handleIntent(getIntent(), this);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent keeps getIntent pointing at the newest callback.
    setIntent(intent);
    SharedPreferences sharedPreferences = getSharedPreferences("shadow_location_apps", MODE_PRIVATE);
    String appId = sharedPreferences.getString("wechat_pay_app_id", "");
    if (appId == null) appId = "";
    if (StringsKt.isBlank(appId)) {
      finish();
      return;
    }
    WXAPIFactory.createWXAPI(this, appId, false).handleIntent(intent, this);
  }

  @Override
  public final void onReq(BaseReq req) {}

  @Override
  public final void onResp(BaseResp resp) {
    // A boxed Integer lets a null response log as "null" instead of a code.
    Integer errorCode = resp != null ? resp.errCode : null;
    String errorMessage = resp != null ? resp.errStr : null;
    if (errorMessage == null) errorMessage = "";
    Log.i("WXPayEntryActivity", "wechat pay response code=" + errorCode + " msg=" + errorMessage);
    finish();
  }
}
