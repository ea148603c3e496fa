// Stand-in for Tink's keyset-info entry (status, id, type, prefix).
package keyset.info;

import keyset.core.KeyStatus;

public final class KeysetEntry {
    public final KeyStatus status;
    public final int keyId;
    public final String typeUrl;
    public final String prefixType;

    public KeysetEntry(KeyStatus status, int keyId, String typeUrl, String prefixType) {
        this.status = status;
        this.keyId = keyId;
        this.typeUrl = typeUrl;
        this.prefixType = prefixType;
    }
}
