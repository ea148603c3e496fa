// Compile-only stand-in for the ads SDK (renamed); the issue that owns that code fills its behaviour.
package platform;

public final class ApiLevelConstants {
    public static final int sdkLevel = android.os.Build.VERSION.SDK_INT;
}
