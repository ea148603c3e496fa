// Stand-in for one key of a Tink keyset.
package keyset.core;

import keyset.proto.OutputPrefixType;

public final class KeyEntry {
    public final KeyStatus status;
    public final int keyId;
    public final String typeUrl;
    public final OutputPrefixType prefixType;

    public KeyEntry(KeyStatus status, int keyId, String typeUrl, OutputPrefixType prefixType) {
        this.status = status;
        this.keyId = keyId;
        this.typeUrl = typeUrl;
        this.prefixType = prefixType;
    }
}
