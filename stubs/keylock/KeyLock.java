// Stand-in for androidx security's lock around master-key creation.
package keylock;

public final class KeyLock {
    public static final Object lock = new Object();
}
