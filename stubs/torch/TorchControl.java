// Stand-in for CameraX's CameraControl torch switch (renamed): records the torch state.
package torch;

public final class TorchControl {
    public boolean torchOn;

    public void enableTorch(boolean on) {
        torchOn = on;
    }
}
