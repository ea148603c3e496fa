// Compile-only declaration of a webview plugin piece under the name the code uses (Flutter stand-in);
// its behaviour comes with the camera and channel issue.
package app.channel;

public final class PigeonError extends RuntimeException {
    public PigeonError(String code, String message, String details) {
        super(message);
    }
}
