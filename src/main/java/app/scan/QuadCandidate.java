/*
 * Holds a list of points with a double score, compared and hashed as a value.
 */
package app.scan;

import java.util.List;

public final class QuadCandidate {
    public final List points;
    public final double score;

    public QuadCandidate(List list, double d) {
        this.points = list;
        this.score = d;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuadCandidate)) {
            return false;
        }
        QuadCandidate quadCandidate = (QuadCandidate) obj;
        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, matching
        // Double.hashCode.
        return this.points.equals(quadCandidate.points) && Double.compare(this.score, quadCandidate.score) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(this.score) + (this.points.hashCode() * 31);
    }

    public final String toString() {
        return "QuadCandidate(points=" + this.points + ", score=" + this.score + ")";
    }
}
