// Stand-in for a renamed type of Tink's shaded protobuf (no jar holds this name).
package com.google.crypto.tink.shaded.protobuf;

public class v_2 {
}
