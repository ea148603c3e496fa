// Stand-in for the ads SDK (renamed).
package adsruntime;

public class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();
    public final globals.AppGlobals.Reporter errorReporter = globals.AppGlobals.INSTANCE.reporter;
}
