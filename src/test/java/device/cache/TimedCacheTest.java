/*
 * Checks that TimedCache returns a value stored within a day, drops an entry once its timestamp is
 * a day old, and returns null stored values as an empty string.
 */
package device.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TimedCacheTest {
    @Test
    public void readsWithinTheDayAndDropsExpiredEntries() {
        TimedCache.putCached("oaid", "abc");
        assertEquals("abc", TimedCache.getCached("oaid"));

        ((CacheEntry) TimedCache.entries.get("oaid")).timestamp -= 86400000L;
        // Moving the timestamp back 86,400,000 ms (one day) makes the next read treat the entry as
        // expired and remove it.
        assertNull(TimedCache.getCached("oaid"));
        assertFalse(TimedCache.entries.containsKey("oaid"));

        TimedCache.putCached("empty", null);
        assertEquals("", TimedCache.getCached("empty"));
        assertNull(TimedCache.getCached("never-put"));
    }
}
