/*
 * Immutable pair of float coordinates with value equality, hashing and a readable string form.
 */
package app.scan;

public final class NormalizedPoint {
    public final float normX;
    public final float normY;

    public NormalizedPoint(float normX, float normY) {
        this.normX = normX;
        this.normY = normY;
    }

    @Override
    public String toString() {
        return "NormalizedPoint(x=" + this.normX + ", y=" + this.normY + ")";
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.normX);
        result = 31 * result + Float.hashCode(this.normY);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NormalizedPoint)) {
            return false;
        }
        NormalizedPoint that = (NormalizedPoint) other;
        // Float.compare makes NaN equal to NaN and tells 0.0 apart from -0.0, matching
        // Float.hashCode, so equal points always hash alike.
        return Float.compare(this.normX, that.normX) == 0
                && Float.compare(this.normY, that.normY) == 0;
    }
}
