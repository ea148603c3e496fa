// Stand-in for CameraX's bound Camera (renamed): camera.control is its torch control.
package camera;

public final class ContextHelper {
    /** The camera's info and control. */
    public static final class Device {
        public final torch.TorchControl control = new torch.TorchControl();
    }

    public final Device camera = new Device();
    public final boolean front;

    public ContextHelper(boolean front) {
        this.front = front;
    }
}
