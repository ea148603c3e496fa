// Stand-in for a camera library piece (CameraX) under the name the code uses.
package app.function;

public interface ResultConsumer {
    void accept(app.core.OutputEvent event);
}
