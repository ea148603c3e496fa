// Stand-in for the ads SDK (renamed).
package com.google.android.gms.internal.ads;

public class lb {
}
