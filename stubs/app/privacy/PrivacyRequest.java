// Stand-in for the bundled map-search SDK's privacy-gate request: the name and version of the asking SDK.
package app.privacy;

public class PrivacyRequest {
    public final String sdkName;
    public final String sdkVersion;

    public PrivacyRequest(String sdkName, String sdkVersion) {
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
    }

    public String getSdkName() {
        return sdkName;
    }
}
