// Stand-in for the ads SDK's renamed settings holder.
package settings;

public class SdkSettings {
}
