// Stand-in for the bundled map-search SDK's per-host failure count (renamed).
package app.privacy;

import java.util.concurrent.atomic.AtomicInteger;

public class HostStats {
    public AtomicInteger count = new AtomicInteger();
}
