// Stand-in for the renamed Kotlin Pair.
package app.result;

public final class ColorPair {
    public final Object first;
    public final Object second;

    public ColorPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
