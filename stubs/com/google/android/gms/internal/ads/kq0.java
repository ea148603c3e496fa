// Stand-in for an ads SDK component (renamed).
package com.google.android.gms.internal.ads;

public class kq0 {
}
