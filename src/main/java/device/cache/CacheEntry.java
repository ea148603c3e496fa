/*
 * Mutable holder for a cached string, the time it was stored and its lifetime in milliseconds.
 */
package device.cache;

public final class CacheEntry {
    public String value;
    public long timestamp;
    public long ttl;

    public CacheEntry() {
    }
}
