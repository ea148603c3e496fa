/*
 * Unchecked exception that also keeps its message in a public field.
 */
package app.scan;

public final class ScanException extends RuntimeException {

    public final String message;

    public ScanException(String message) {
        super(message);
        this.message = message;
    }
}
