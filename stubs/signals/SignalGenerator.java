// Stand-in for the ads SDK's signal generator (renamed): its attempt count and initialised mark;
// there is no ads SDK core to load here, so a retry of the webview initialisation loads nothing.
package signals;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalGenerator {
    public Object context;
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();

    public void retryInitialization() {
    }
}
