// Stand-in for the camera library's use-case config (renamed) and its capture-type option.
package camera;

public class UseCaseSettings {
    public static final String CAPTURE_TYPE = "camerax.core.useCase.captureType";
    public final ImmutableBundle bundle;

    public UseCaseSettings(ImmutableBundle bundle) {
        this.bundle = bundle;
    }
}
