// Stand-in for the camera library's image-output options (renamed).
package camera;

/**
 * Options are plain strings here, unlike CameraX's typed Config.Option constants.
 */
public final class OutputSettings {
    public static final String TARGET_ASPECT_RATIO = "camerax.core.imageOutput.targetAspectRatio";
    public static final String TARGET_ROTATION = "camerax.core.imageOutput.targetRotation";
    public static final String APP_TARGET_ROTATION = "camerax.core.imageOutput.appTargetRotation";
    public static final String TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";
}
