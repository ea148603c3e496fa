// Stand-in for the camera library's capture-session states (renamed).
package session;

public enum SessionStates {
    UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED;

    public static int ordinal(SessionStates state) {
        return state.ordinal();
    }

    public static String describe(SessionStates state) {
        return state.name();
    }
}
