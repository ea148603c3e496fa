// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.usecase;

public interface ConfigDispatcher {
    void dispatch(ConfigUpdate update);
}
