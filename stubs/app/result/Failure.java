// Stand-in for the renamed Kotlin Result.Failure: the value of a step that threw.
package app.result;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
