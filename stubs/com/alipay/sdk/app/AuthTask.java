// Compile-only stand-in for the payment SDK auth task; the issue that owns that code fills its behaviour.
package com.alipay.sdk.app;

public class AuthTask {
    public static void a(AuthTask task) {
    }
}
