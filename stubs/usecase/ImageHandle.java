// Stand-in for the camera library's image proxy (renamed).
package usecase;

public interface ImageHandle extends AutoCloseable {
    @Override
    void close();
}
