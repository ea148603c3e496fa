// A renamed library runnable that merges several small jobs by kind: kind 20 runs a
// function without arguments (a sheet menu action), kind 23 redraws a view (TileLoader posts it
// when a map tile arrives or fails).
package androidx.lifecycle;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class c0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public c0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                ((Function0) target).invoke();
                return;
            case 23:
                ((View) target).invalidate();
                return;
            default:
                throw new IllegalStateException("c0_2 kind " + kind);
        }
    }
}
