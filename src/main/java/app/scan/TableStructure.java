/*
 * Immutable value holding table rows and whether a grid was detected, with equality, hashing and
 * toString built from both fields.
 */
package app.scan;

import java.util.List;

public final class TableStructure {
	public final List rows;
	public final boolean detectedGrid;

	public TableStructure(List rows, boolean detectedGrid) {
		this.rows = rows;
		this.detectedGrid = detectedGrid;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof TableStructure)) return false;
			// Rows are compared with List.equals, so element order and each element's equals
			// decide the result.
			if (!rows.equals(((TableStructure) other).rows) || detectedGrid != ((TableStructure) other).detectedGrid) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int i = rows.hashCode() * 31;
		return Boolean.hashCode(detectedGrid) + i;
	}

	@Override
	public final String toString() {
		return "TableStructure(rows=" + rows + ", detectedGrid=" + detectedGrid + ")";
	}
}
