// Stand-in for the Play services object wrapper (renamed).
package wrapper;

public class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }
}
