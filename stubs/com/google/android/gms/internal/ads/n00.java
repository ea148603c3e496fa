// Stand-in for the consent SDK's consent-information object built by its factory.
package com.google.android.gms.internal.ads;

import android.app.Application;
import android.os.Handler;

import app.config.RegistryConfig;
import com.google.android.gms.internal.consent_sdk.f0_2;
import com.google.android.gms.internal.consent_sdk.h_2;
import com.google.android.gms.internal.consent_sdk.m_2;
import com.google.android.gms.internal.consent_sdk.s0_2;
import com.google.android.gms.internal.consent_sdk.u_2;

public final class n00 {
    public final Object[] parts;

    public n00(Application application, u_2 view, Handler handler, f0_2 executor, s0_2 token,
            RegistryConfig registry, m_2 exchange, h_2 request) {
        parts = new Object[] {application, view, handler, executor, token, registry, exchange, request};
    }
}
