// Stand-in for the protobuf-lite parser type (renamed).
package com.google.android.gms.internal.ads;

public interface ro1 {
}
