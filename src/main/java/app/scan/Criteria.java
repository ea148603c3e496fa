/*
 * Holds two minimum ratios as an immutable value, with field-by-field equality, a matching hash
 * and a readable toString.
 */
package app.scan;

public final class Criteria {
	public final double minimumAreaRatio;
	public final double minimumDimensionRatio;

	public Criteria(double minAreaRatio, double minDimensionRatio) {
		this.minimumAreaRatio = minAreaRatio;
		this.minimumDimensionRatio = minDimensionRatio;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof Criteria)) return false;
			// Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from
			// -0.0, which agrees with Double.hashCode, so equal objects hash alike.
			if (Double.compare(this.minimumAreaRatio, ((Criteria) other).minimumAreaRatio) != 0 || Double.compare(this.minimumDimensionRatio, ((Criteria) other).minimumDimensionRatio) != 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return (Double.hashCode(this.minimumAreaRatio) * 31) + Double.hashCode(this.minimumDimensionRatio);
	}

	@Override
	public final String toString() {
		return "Criteria(minimumAreaRatio=" + this.minimumAreaRatio + ", minimumDimensionRatio=" + this.minimumDimensionRatio + ")";
	}
}
