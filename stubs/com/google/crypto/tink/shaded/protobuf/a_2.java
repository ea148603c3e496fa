// Stand-in for a renamed message type of Tink's shaded protobuf (no jar holds this name).
package com.google.crypto.tink.shaded.protobuf;

public class a_2 {
}
