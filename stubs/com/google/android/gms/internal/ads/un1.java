// Stand-in for the protobuf-lite repeated field list (renamed).
package com.google.android.gms.internal.ads;

public interface un1 extends java.util.List<Object> {
}
