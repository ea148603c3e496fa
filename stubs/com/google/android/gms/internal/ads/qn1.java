// Stand-in for the protobuf-lite message base (renamed): default instances by class, and the
// message's dynamic method.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class qn1 {
    public static final Map<Class<?>, qn1> defaults = new ConcurrentHashMap<>();

    public static void t(Class<?> type, qn1 instance) {
        defaults.put(type, instance);
    }

    public abstract Object v(int method, qn1 argument);
}
