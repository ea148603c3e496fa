// Stand-in for the camera library's image-output config builder (renamed).
package camera;

public interface OutputBuilder {
    Object setOutputSize(android.util.Size size);

    Object setTemplate(int rotation);
}
