// Stand-in for the ads SDK's API level constant (renamed).
package platform;

public final class ApiLevelConstants {
    public static final int sdkLevel = android.os.Build.VERSION.SDK_INT;
}
