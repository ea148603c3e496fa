// Stand-in for the bundled map-search SDK's checked search exception (renamed); services.AmapException
// is the same exception under its other name.
package errors;

public class SearchException extends Exception {
    public int errorType = 1;
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    /** The code is looked up from the message, as the service's messages are unique. */
    public SearchException(String message) {
        this(1, ErrorMessenger.codeOf(message), message, message);
    }

    public SearchException(int type, int code, String message, String detail) {
        super(message);
        this.errorType = type;
        this.errorCode = code;
        this.errorMessage = message;
        this.errorDetail = detail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
