// Compile-only stand-in for the ads SDK (renamed); the issue that owns that code fills its behaviour.
package adsruntime;

public class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();
    public final globals.AppGlobals.Reporter errorReporter = globals.AppGlobals.INSTANCE.reporter;
}
