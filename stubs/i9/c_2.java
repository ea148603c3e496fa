// Stand-in for the renamed Kotlin Result.Failure.
package i9;

public final class c_2 {
    public final Throwable a;

    public c_2(Throwable a) {
        this.a = a;
    }
}
