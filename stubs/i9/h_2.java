// Stand-in for the renamed Kotlin Unit.
package i9;

public final class h_2 {
    public static final h_2 a = new h_2();
}
