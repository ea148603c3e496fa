// Compile-only stand-in for the Play-services API exception (renamed); the issue that owns that code fills its behaviour.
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
