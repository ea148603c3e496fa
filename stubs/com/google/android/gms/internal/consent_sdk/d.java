// Stand-in for the consent SDK's key resolver.
package com.google.android.gms.internal.consent_sdk;

public abstract class d {
    public abstract String f(String key);
}
