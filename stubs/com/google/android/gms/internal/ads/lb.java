// Compile-only stand-in for the ads SDK (renamed); the issue that owns that code fills its behaviour.
package com.google.android.gms.internal.ads;

public class lb {
}
