package androidx.lifecycle;

import android.content.Context;

import app.scan.BridgeService;

import kotlin.jvm.functions.Function0;

/**
 * Merged lazy initializers by kind. Kind 5 opens the app's preferences, the file BridgeService
 * writes.
 */
public final class n0_2 implements Function0 {
    public final int kind;
    public final Object owner;

    public n0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ((Context) owner).getSharedPreferences(BridgeService.PREFS, Context.MODE_PRIVATE);
    }
}
