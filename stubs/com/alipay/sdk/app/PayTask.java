// Billing stand-in for the Alipay SDK's PayTask: there is no Alipay app or payment service here, so
// every payment answers unpaid (status 4000 with a memo).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}
