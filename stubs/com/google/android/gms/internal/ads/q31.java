// Stand-in for the ads SDK's function type (renamed).
package com.google.android.gms.internal.ads;

public interface q31 {
    Object apply(Object value);
}
