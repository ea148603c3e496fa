// Stand-in for the bundled map-search SDK's POI keyword search (renamed): it fetches the service's
// JSON, maps its infocode to an exception and parses the POIs and suggested cities.
package searchsdk;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.ClientException;
import app.privacy.CryptoUtils;
import app.privacy.DeviceInfo;
import app.privacy.HttpSettings;
import app.privacy.NetConfig;
import app.privacy.NetRequest;
import app.privacy.PrivacyConfig;
import errors.SearchException;
import identifier.client.IdentifierClient;
import poi.PoiQuery;
import poi.PoiResultSet;

public class PoiSearchHandler {
    public static final String PATH = "/v3/place/text";
    public final Context context;
    public final PoiRequest request;
    public int retryCount;

    public PoiSearchHandler(Context context, PoiRequest request) {
        this.context = context;
        this.request = request;
    }

    public Object execute() throws SearchException {
        PoiQuery query = request.query;
        JSONObject json = fetch(context, PATH, new Uri.Builder().appendQueryParameter("keywords", query.keyword)
                .appendQueryParameter("city", query.city == null ? "" : query.city)
                .appendQueryParameter("offset", String.valueOf(query.pageSize))
                .appendQueryParameter("page", String.valueOf(query.pageNum))
                .appendQueryParameter("extensions", "all"));
        JSONObject suggestion = json.optJSONObject("suggestion");
        return new PoiResultSet(query, json.optInt("count"), PrivacyConfig.parsePois(json),
                suggestion == null ? new java.util.ArrayList() : PrivacyConfig.parseCities(suggestion));
    }

    /** One service request (fallback host, then the main one): its JSON once the infocode says it succeeded. */
    public static JSONObject fetch(Context context, String path, Uri.Builder params) throws SearchException {
        String query = params.appendQueryParameter("output", "json")
                .appendQueryParameter("key", DeviceInfo.initApiKey(context)).build().getEncodedQuery();
        NetConfig.context = context.getApplicationContext();
        NetRequest net = new NetRequest();
        net.url = HttpSettings.host + path + "?" + query;
        net.fallbackUrl = HttpSettings.fallback(path) + "?" + query;
        try {
            JSONObject json = new JSONObject(CryptoUtils.toText(IdentifierClient.executeRequest(net).data));
            PrivacyConfig.handleErrorCode(json.optInt("infocode"), json.optString("info"));
            return json;
        } catch (ClientException e) {
            throw new SearchException(e.getMessage());
        } catch (JSONException e) {
            throw new SearchException("\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");
        }
    }
}
