// Stand-in for the bundled map-search SDK's device-information record (renamed).
package app.privacy;

public class PuzzleTask {
    public String imei, packageName, model, manufacturer, device, appVersion, appLabel;
    public String sdkVersion, release, display, battery, cpu, boot, mnc;
    public String reservedFirst, reservedSecond, configFirst, configSecond, ssid, extras, romType;
}
