// Stand-in for the payment SDK's auth task: no payment service here, so starting it does nothing.
package com.alipay.sdk.app;

public class AuthTask {
    public static void a(AuthTask task) {
    }
}
