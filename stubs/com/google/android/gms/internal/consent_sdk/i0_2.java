// Stand-in for the consent SDK's null check.
package com.google.android.gms.internal.consent_sdk;

public final class i0_2 {
    public static void c(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
