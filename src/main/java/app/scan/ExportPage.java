/*
 * Immutable pairing of a scanned page with a page number, compared by value on both fields.
 */
package app.scan;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ExportPage {
    public final ScannedPage page;
    public final int originalPageNumber;

    public ExportPage(ScannedPage page, int originalPageNumber) {
        super();
        // A null page fails at once with a NullPointerException whose message is page.
        this.page = Objects.requireNonNull(page, "page");
        this.originalPageNumber = originalPageNumber;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExportPage)) {
            return false;
        }
        ExportPage that = (ExportPage) other;
        return Intrinsics.areEqual(this.page, that.page) && this.originalPageNumber == that.originalPageNumber;
    }

    @Override
    public final int hashCode() {
        // Combines the page hash with the number. For example, a page hash of 2 and number 5 give
        // 2*31+5 = 67.
        return this.page.hashCode() * 31 + Integer.hashCode(this.originalPageNumber);
    }

    @Override
    public final String toString() {
        return "ExportPage(page=" + this.page + ", originalPageNumber=" + this.originalPageNumber + ")";
    }
}
