// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package lifecycle;

public interface LifecycleHook {
    void onDetached();

    void onRegistered(options.OptionsBuilder builder);

    void onReady();
}
