// Stand-in for a camera library piece (CameraX) under the name the code uses.
package app.usecase;

public interface ConfigDispatcher {
    void dispatch(ConfigUpdate update);
}
