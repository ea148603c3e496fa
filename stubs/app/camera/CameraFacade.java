// Stand-in for the camera library's camera: its use-case attach states and session config.
package app.camera;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.usecase.UseCaseState;

public final class CameraFacade {
    public static final class AttachState {
        public java.util.LinkedHashMap states = new java.util.LinkedHashMap();

        public Boolean isAttached(String id) {
            UseCaseState state = (UseCaseState) states.get(id);
            return state != null && state.attached;
        }
    }

    public AttachState attachState = new AttachState();
    public RepeatingUseCase repeatingUseCase;
    public final List<String> sessionUseCases = new ArrayList<>();

    public void debugLog(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    public static String idOf(RepeatingUseCase useCase) {
        return useCase.name + useCase.hashCode();
    }

    public void updateSessionConfig() {
        sessionUseCases.clear();
        for (Map.Entry<String, UseCaseState> entry : ((Map<String, UseCaseState>) attachState.states).entrySet()) {
            if (entry.getValue().active && entry.getValue().attached) {
                sessionUseCases.add(entry.getKey());
            }
        }
    }
}
