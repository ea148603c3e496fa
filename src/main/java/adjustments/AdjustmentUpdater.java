/*
 * Builds a new PageAdjustments from the current one and a slider value, with only one field
 * replaced.
 */
package adjustments;

import app.scan.PageAdjustments;

import kotlin.jvm.functions.Function2;

/** A slider's new value into the adjustments: kind 9 brightness, 10 contrast, 11 detail. */
public final class AdjustmentUpdater implements Function2 {
    public final int kind;

    public AdjustmentUpdater(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object current, Object value) {
        int v = ((Number) value).intValue();
        PageAdjustments old = (PageAdjustments) current;
        // In Kotlin's copy$default each set mask bit keeps that parameter's old value: kind 9
        // gives 6 (binary 110), so only the first field takes v; 10 gives 5, only the second; any
        // other kind gives 3, only the third.
        return PageAdjustments.copy$default(old, v, v, v, kind == 9 ? 6 : kind == 10 ? 5 : 3);
    }
}
