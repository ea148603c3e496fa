// Stand-in for the bundled map-search SDK's consent-record upload request (renamed).
package app.privacy;

import android.content.Context;

import org.json.JSONObject;

public class UploadRequest extends NetRequest {
    public static final String PATH = "/v3/privacy/upload";
    public Context context;
    public JSONObject body;

    public UploadRequest(int type) {
        this.requestType = type;
    }

    @Override
    public String getUrl() {
        return HttpSettings.host + PATH;
    }

    @Override
    public String getFallbackUrl() {
        return HttpSettings.fallback(PATH);
    }

    @Override
    public byte[] getBody() {
        return CryptoUtils.toBytes(body.toString());
    }
}
