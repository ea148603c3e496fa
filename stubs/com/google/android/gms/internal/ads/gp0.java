// Stand-in for an ads SDK component type (renamed).
package com.google.android.gms.internal.ads;

public interface gp0 {
}
