// Stand-in for the bundled map-search SDK's privacy-check result (renamed).
package searchsdk;

public class PrivacyStatus {
    public int code;
    public String message;
}
