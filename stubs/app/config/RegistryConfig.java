// Stand-in for renamed library code merged into one class: Tink's registry maps and the consent
// SDK's application.
package app.config;

import android.app.Application;

import java.util.HashMap;

import com.google.android.gms.internal.consent_sdk.h_2;
import com.google.android.gms.internal.consent_sdk.s0_2;

public class RegistryConfig extends Application implements s0_2, h_2 {
    public final HashMap keyFactories = new HashMap();
    public final HashMap keyManagers = new HashMap();
    public final HashMap primitives = new HashMap();
    public final HashMap parsers = new HashMap();
}
