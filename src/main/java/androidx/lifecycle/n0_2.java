package androidx.lifecycle;

import android.content.Context;

import app.scan.BridgeService;

/**
 * Merged lazy initializers by kind. Kind 5 opens the app's preferences, the file BridgeService
 * writes.
 */
public final class n0_2 implements v9.a_2 {
    public final int kind;
    public final Object owner;

    public n0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object a() {
        return ((Context) owner).getSharedPreferences(BridgeService.PREFS, Context.MODE_PRIVATE);
    }
}
