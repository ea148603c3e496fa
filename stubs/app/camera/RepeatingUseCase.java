// Stand-in for the camera library's repeating (metering) use case.
package app.camera;

public class RepeatingUseCase {
    public String name = "MeteringRepeating";
}
