// Stand-in for the camera library's capture session (renamed): its lock, state and opener.
package session;

public class CameraSession {
    public interface Opener {
        void stop();
    }

    public final Object lock = new Object();
    public Opener opener;
    public SessionStates state = SessionStates.UNINITIALIZED;

    public void finishClose() {
        state = SessionStates.RELEASED;
    }
}
