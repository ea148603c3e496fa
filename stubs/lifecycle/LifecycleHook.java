// Stand-in for the Flutter engine (renamed).
package lifecycle;

public interface LifecycleHook {
    void onDetached();

    void onRegistered(options.OptionsBuilder builder);

    void onReady();
}
