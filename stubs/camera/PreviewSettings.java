// Stand-in for the camera library's preview config (renamed).
package camera;

public class PreviewSettings extends UseCaseSettings {
    public PreviewSettings(ImmutableBundle bundle) {
        super(bundle);
    }
}
