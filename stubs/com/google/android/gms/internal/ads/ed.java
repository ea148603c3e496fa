// Stand-in for the renamed Kotlin NoWhenBranchMatchedException.
package com.google.android.gms.internal.ads;

public class ed extends RuntimeException {
}
