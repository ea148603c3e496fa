// Stand-in for the bundled map-search SDK's request description (renamed).
package app.privacy;

public class NetRequest {
    public boolean https;
    public int requestType;
    public int baseTimeout = 5000;
    public int sendMode;
    public int timeout;
    public int protocol;
    public String url;
    public String fallbackUrl;

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getUrl() {
        return url;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getHostOverride() {
        return null;
    }

    /** The POST body, or null for a GET. */
    public byte[] getBody() {
        return null;
    }
}
