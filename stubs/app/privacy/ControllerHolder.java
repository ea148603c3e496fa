// Renamed Kotlin pair: two values, first and second.
package app.privacy;

public class ControllerHolder {
    public final Object first;
    public final Object second;

    public ControllerHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
