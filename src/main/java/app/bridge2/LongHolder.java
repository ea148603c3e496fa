/*
 * Immutable holder for one long value, fixed when constructed.
 */
package app.bridge2;

public final class LongHolder {
    public final long value;

    public LongHolder(long value) {
        this.value = value;
    }
}
