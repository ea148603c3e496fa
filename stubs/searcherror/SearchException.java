// Stand-in for the map search SDK's exception (renamed).
package searcherror;

public class SearchException extends Exception {
    public final int errorType;
    public final int errorCode;
    public final String errorDetail;

    public SearchException(String message) {
        this(0, 1900, message, message);
    }

    public SearchException(int errorType, int errorCode, String message, String errorDetail) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }
}
