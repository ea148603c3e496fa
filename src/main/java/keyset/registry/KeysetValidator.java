/*
 * Converts every key in a keyset's entry map into a KeysetEntry summary, then checks the primary
 * key. Each list among the ConcurrentMap values is walked, and each key's status, id, shortened
 * type URL and prefix-type name are recorded. If a primary key is set, its id must appear among
 * the recorded entries. Failures surface as IllegalStateException.
 */
package keyset.registry;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import app.privacy.BasicMessageChannel;
import identifier.client.IdentifierClient;
import keyset.core.KeyEntry;
import keyset.core.KeyStatus;
import keyset.info.KeysetEntry;

/**
 * Validates keysets.
 */
public abstract class KeysetValidator {

    public static final IdentifierClient defaultConfig =
            new IdentifierClient(8, false);

    public static void validateKeyset(BasicMessageChannel keyset) {
        ArrayList<KeysetEntry> entries = new ArrayList<>();
        Iterator iterator = ((ConcurrentMap) keyset.entries).values().iterator();

        while(iterator.hasNext()) {
            for(KeyEntry key : (List<KeyEntry>) iterator.next()) {
                String prefixType;
                KeyStatus keyStatus;
                // Status is chosen by ordinal: 1 gives ENABLED, 2 DISABLED and 3 DESTROYED. Any
                // other ordinal, including 0, aborts the whole validation with
                // IllegalStateException.
                switch (key.status.ordinal()) {
                    case 1:
                        keyStatus = KeyStatus.ENABLED;
                        break;
                    case 2:
                        keyStatus = KeyStatus.DISABLED;
                        break;
                    case 3:
                        keyStatus = KeyStatus.DESTROYED;
                        break;
                    default:
                        throw new IllegalStateException("Unknown key status");
                }

                int keyId = key.keyId;
                String typeUrl = key.typeUrl;
                // Only that fixed prefix is removed; type URLs without it are recorded unchanged.
                if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                    typeUrl = typeUrl.substring("type.googleapis.com/google.crypto.".length());
                }

                prefixType = key.prefixType.name();
                entries.add(new KeysetEntry(keyStatus, keyId, typeUrl, prefixType));
            }

        }

        KeyEntry key2 = (KeyEntry) keyset.primary;
        Integer primaryKeyId;
        if (key2 != null) {
            primaryKeyId = key2.keyId;
        } else {
            primaryKeyId = null;
        }
        try {

            // A null primary skips the check, so an empty keyset without a primary passes. With
            // primary id 7 and entries 3 and 7, the loop stops at 7. With only 3, the
            // GeneralSecurityException is thrown and rewrapped as IllegalStateException.
            if (primaryKeyId != null) {
                boolean isPrimaryKeyIdValid = false;
                int _primaryKeyId = primaryKeyId;
                for (KeysetEntry entry : entries) {
                    if (entry.keyId == _primaryKeyId) {
                        isPrimaryKeyIdValid = true;
                        break;
                    }
                }
                if (!isPrimaryKeyIdValid) {
                    throw new GeneralSecurityException("primary key ID is not present in entries");
                }
            }
            Collections.unmodifiableList(entries);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
