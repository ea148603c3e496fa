// Stand-in for the payment SDK's global settings singleton.
package app.config;

public final class Settings {
    private static final Settings INSTANCE = new Settings();
    public boolean useAlternate;

    public static Settings getInstance() {
        return INSTANCE;
    }
}
