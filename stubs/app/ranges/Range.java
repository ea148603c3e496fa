// Stand-in for the Kotlin integer progression (first..last step n); only its text is used.
package app.ranges;

public final class Range {
    private final int first;
    private final int last;
    private final int step;

    public Range(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public String toString() {
        return step == 1 ? first + ".." + last : first + ".." + last + " step " + step;
    }
}
