/*
 * Immutable value holding the four float edges of a rectangle, with value equality over all four.
 */
package app.scan;

public final class FrameSpec {

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public FrameSpec(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrameSpec)) {
            return false;
        }
        FrameSpec frameSpec = (FrameSpec) obj;
        // Float.compare makes NaN equal to NaN and tells 0.0 apart from -0.0, unlike ==.
        return Float.compare(this.left, frameSpec.left) == 0 && Float.compare(this.top, frameSpec.top) == 0 && Float.compare(this.right, frameSpec.right) == 0 && Float.compare(this.bottom, frameSpec.bottom) == 0;
    }

    public final int hashCode() {
        // Equivalent to ((left*31 + top)*31 + right)*31 + bottom over the Float hash codes, so
        // equal specs hash alike.
        return Float.hashCode(this.bottom) + ((Float.hashCode(this.right) + ((Float.hashCode(this.top) + (Float.hashCode(this.left) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "FrameSpec(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
