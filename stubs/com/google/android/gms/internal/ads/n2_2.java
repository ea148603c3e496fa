// Stand-in for an ads SDK base type (renamed).
package com.google.android.gms.internal.ads;

public class n2_2 {
}
