// Stand-in for Tink's primitive-registry builder: a fresh pair of maps, or a copy of a snapshot's.
package app.request;

import java.util.HashMap;

import keyset.registry.RegistrySnapshot;

public final class RegistryBuilder {
    public final HashMap constructors;
    public final HashMap keyConstructors;

    public RegistryBuilder(int kind) {
        constructors = new HashMap();
        keyConstructors = new HashMap();
    }

    public RegistryBuilder(RegistrySnapshot snapshot) {
        constructors = new HashMap(snapshot.constructors);
        keyConstructors = new HashMap(snapshot.keyConstructors);
    }
}
