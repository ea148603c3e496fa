// Stand-in for the consent SDK's background writer.
package app.bridge;

import android.content.Context;

public class TokenWriter implements Runnable {
    public TokenWriter(String key, int kind, Context context) {
    }

    @Override
    public void run() {
    }
}
