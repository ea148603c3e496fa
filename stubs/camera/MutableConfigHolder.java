// Stand-in for the camera library's mutable config holder (renamed).
package camera;

public interface MutableConfigHolder {
    MutableBundle getMutableConfig();
}
