// Stand-in for the camera library's consumer type (renamed).
package consumer;

public interface ValueConsumer<T> {
    void accept(T value);
}
