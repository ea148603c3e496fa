// Stand-in for the Play-services app-set constants (renamed).
package appset;

public final class AppSetConstants {
    public static int value;

    private AppSetConstants() {
    }
}
