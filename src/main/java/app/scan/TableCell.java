/*
 * Value holder for one table cell's rectangle, with equality, hashing and string form all taken
 * from its Rect.
 */
package app.scan;

import android.graphics.Rect;

public final class TableCell {
    public final Rect bounds;

    public TableCell(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public String toString() {
        return "TableCell(bounds=" + this.bounds + ")";
    }

    @Override
    public int hashCode() {
        // Hashing and equality follow the Rect's current coordinates, so a cell kept in a
        // hash-based collection must not have its bounds changed afterwards.
        return this.bounds.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableCell)) {
            return false;
        }
        TableCell that = (TableCell) other;
        return this.bounds.equals(that.bounds);
    }
}
