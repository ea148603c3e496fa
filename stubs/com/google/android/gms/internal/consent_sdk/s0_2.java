// Stand-in for a consent SDK type.
package com.google.android.gms.internal.consent_sdk;

public interface s0_2 {
}
