/*
 * Immutable pair of page measurements that compares by value.
 */
package app.scan;

/** Measured quality of a processed page: mean brightness (0-255) and sharpness (Laplacian variance). */
public final class QualityReport {
    public final double brightness;
    public final double sharpness;

    public QualityReport(double brightness, double sharpness) {
        this.brightness = brightness;
        this.sharpness = sharpness;
    }

    @Override
    public boolean equals(Object o) {
        // Uses primitive ==, so a report with a NaN field is not equal even to itself.
        return o instanceof QualityReport && ((QualityReport) o).brightness == brightness && ((QualityReport) o).sharpness == sharpness;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as brightness × 31 + sharpness.
        return Double.hashCode(brightness) * 31 + Double.hashCode(sharpness);
    }
}
