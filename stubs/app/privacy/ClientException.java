// Stand-in for the bundled map-search SDK's network exception (renamed).
package app.privacy;

public class ClientException extends Exception {
    public int code;

    public ClientException(String message) {
        super(message);
    }
}
