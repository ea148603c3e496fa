// Compile-only stand-in for the camera provider's context supplier (issue 7/12 fills it).
package app.provider;

import android.content.Context;

public class ContextProvider {
    public ContextProvider(int kind, Context context) {
    }
}
