// Stand-in for the Play-services API exception (renamed).
package api;

public class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(Status status) {
        this.status = status;
    }

    public static class Status {
        public int statusCode;
    }
}
