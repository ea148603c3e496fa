package device.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 带TTL的内存缓存（线程安全）。
 */
public abstract class TimedCache {

    /**
     * Shared by every caller; keys map to CacheEntry objects.
     */
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();

    /**
     * 从缓存中获取值，如果未命中或已过期则返回 null。
     */
    public static String getCached(String key) {
        if (entries == null) {
            return null;
        }
        CacheEntry entry = (CacheEntry) entries.get(key);
        if (entry != null) {
            long elapsed = System.currentTimeMillis() - entry.timestamp;
            // An entry expires once elapsed time reaches ttl, and an expired entry is removed on
            // read.
            if (elapsed < entry.ttl && entry.value != null) {
                return entry.value;
            } else {
                // Only this expired entry goes; a value put since then stays.
                entries.remove(key, entry);
                return null;
            }
        }
        return null;
    }

    /**
     * 存入缓存，自动管理时间戳。
     */
    public static void putCached(String key, String value) {
        // 空值按空字符串存入
        if (value == null) {
            // A later read within the TTL then returns an empty string rather than null.
            value = "";
        }

        ConcurrentHashMap localCache = entries;
        // A new entry each time, so a reader never sees one half updated.
        CacheEntry entry = new CacheEntry();

        entry.value = value;
        entry.ttl = 86400000; // TTL: 24小时
        // Every put restarts the window, 24 * 60 * 60 * 1000 = 86,400,000 ms, even for an existing
        // key.
        entry.timestamp = System.currentTimeMillis();
        localCache.put(key, entry);
    }
}
