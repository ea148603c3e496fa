// Stand-in for a renamed ads SDK type (a holder).
package com.google.android.gms.internal.ads;

public class mj {
}
