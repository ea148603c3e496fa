// Stand-in for a webview plugin piece (Flutter) under the name the code uses.
package app.channel;

public final class PigeonError extends RuntimeException {
    public PigeonError(String code, String message, String details) {
        super(message);
    }
}
