// Stand-in for the camera library's output surface event (a close request from its output).
package app.core;

public final class OutputEvent {
    public final app.task.CameraOutputTarget target;

    public OutputEvent(app.task.CameraOutputTarget target) {
        this.target = target;
    }
}
