// Compile-only declaration of a camera library piece under the name the code uses (CameraX stand-in);
// its behaviour comes with the camera and channel issue.
package app.camera;

public final class CameraFacade {
    public static final class AttachState {
        public java.util.LinkedHashMap states = new java.util.LinkedHashMap();

        public Boolean isAttached(String id) {
            return Boolean.FALSE;
        }
    }

    public AttachState attachState = new AttachState();
    public RepeatingUseCase repeatingUseCase;

    public void debugLog(String message, Throwable error) {
    }

    public static String idOf(RepeatingUseCase useCase) {
        return null;
    }

    public void updateSessionConfig() {
    }
}
