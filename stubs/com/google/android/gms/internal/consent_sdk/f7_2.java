// Stand-in for a consent SDK value provider.
package com.google.android.gms.internal.consent_sdk;

public interface f7_2 {
    Object c();
}
