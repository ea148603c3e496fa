// Stand-in for the camera library's function type (renamed).
package function;

public interface Mapper<T, R> {
    R apply(T value);
}
