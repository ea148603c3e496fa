// Stand-in for the consent SDK provider of the application.
package com.google.android.gms.internal.consent_sdk;

import app.config.RegistryConfig;

public interface g_2 extends f7_2 {
    RegistryConfig c();
}
