/*
 * An immutable record of a requested conversion: kind, two flags, cost, an ActionResult and a
 * preview flag. It compares, hashes and prints by all six fields.
 */
package app.scan;

import app.reply.ActionResult;

import kotlin.jvm.internal.Intrinsics;

public final class PendingConversion {
    public final String kind;
    public final boolean keepOriginal;
    public final boolean highQuality;
    public final int cost;
    public final ActionResult result;
    public final boolean previewOnly;

    public PendingConversion(String kind, boolean keepOriginal, boolean highQuality, int cost, ActionResult result, boolean previewOnly) {
        // kind.getClass() throws NullPointerException for a null kind, so kind is never null
        // afterwards. result is not checked here, yet equals and hashCode call methods on it, so
        // it must be non-null.
        kind.getClass();
        this.kind = kind;
        this.keepOriginal = keepOriginal;
        this.highQuality = highQuality;
        this.cost = cost;
        this.result = result;
        this.previewOnly = previewOnly;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingConversion)) {
            return false;
        }
        PendingConversion pendingConversion = (PendingConversion) obj;
        // kind is compared with null-tolerant equality. result is compared through its own equals.
        return Intrinsics.areEqual(this.kind, pendingConversion.kind) && this.keepOriginal == pendingConversion.keepOriginal && this.highQuality == pendingConversion.highQuality && this.cost == pendingConversion.cost && this.result.equals(pendingConversion.result) && this.previewOnly == pendingConversion.previewOnly;
    }

    @Override
    public final int hashCode() {
        // This is the usual 31-multiplier chain, folding the fields in from kind to previewOnly in
        // declaration order.
        return Boolean.hashCode(this.previewOnly) + ((this.result.hashCode() + ((Integer.hashCode(this.cost) + ((Boolean.hashCode(this.highQuality) + ((Boolean.hashCode(this.keepOriginal) + (this.kind.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PendingConversion(kind=" + this.kind + ", keepOriginal=" + this.keepOriginal + ", highQuality=" + this.highQuality + ", cost=" + this.cost + ", result=" + this.result + ", previewOnly=" + this.previewOnly + ")";
    }
}
