// Stand-in for the map search SDK's request task (renamed): type 0 reverse-geocodes a point, type 2
// asks for input tips. It fetches the service's JSON, maps its infocode to an exception and parses
// the answer with PrivacyConfig.
package search;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.ClientException;
import app.privacy.CryptoUtils;
import app.privacy.DeviceInfo;
import app.privacy.HttpSettings;
import app.privacy.NetRequest;
import app.privacy.PrivacyConfig;
import errors.SearchException;
import geocode.GeocodeQuery;
import geocode.GeocodeResult;
import geocoder.RegeocodeAddress;
import identifier.client.IdentifierClient;
import inputtips.TipsQuery;

public final class SearchTask {
    public final Context context;
    public final Object query;
    public final int type;

    public SearchTask(Context context, Object query, int type) {
        this.context = context;
        this.query = query;
        this.type = type;
    }

    public Object execute() throws SearchException {
        Uri.Builder params = new Uri.Builder();
        String path;
        if (type == 0) {
            GeocodeQuery geocodeQuery = (GeocodeQuery) query;
            path = "/v3/geocode/regeo";
            params.appendQueryParameter("location", geocodeQuery.point.longitude + "," + geocodeQuery.point.latitude)
                    .appendQueryParameter("extensions", "all");
        } else {
            path = "/v3/assistant/inputtips";
            params.appendQueryParameter("keywords", ((TipsQuery) query).keyword);
        }
        String encoded = params.appendQueryParameter("output", "json")
                .appendQueryParameter("key", DeviceInfo.initApiKey(context)).build().getEncodedQuery();
        NetRequest net = new NetRequest();
        net.url = HttpSettings.host + path + "?" + encoded;
        net.fallbackUrl = HttpSettings.fallback(path) + "?" + encoded;
        try {
            JSONObject json = new JSONObject(CryptoUtils.toText(IdentifierClient.executeRequest(net).data));
            PrivacyConfig.handleErrorCode(json.optInt("infocode"), json.optString("info"));
            if (type != 0) {
                return PrivacyConfig.parseTips(json);
            }
            JSONObject regeocode = json.getJSONObject("regeocode");
            RegeocodeAddress address = new RegeocodeAddress();
            address.formatAddress = regeocode.optString("formatted_address");
            PrivacyConfig.parseRegeocode(regeocode.optJSONObject("addressComponent") != null
                    ? regeocode.getJSONObject("addressComponent") : new JSONObject(), address);
            PrivacyConfig.parseNearbyPoints(array(regeocode, "roads"), address);
            PrivacyConfig.parseTransferList(array(regeocode, "roadinters"), address);
            PrivacyConfig.parseDistricts(array(regeocode, "aois"), address);
            return new GeocodeResult((GeocodeQuery) query, address);
        } catch (ClientException e) {
            throw new SearchException(e.getMessage());
        } catch (JSONException e) {
            throw new SearchException("\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");
        }
    }

    private static JSONArray array(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }
}
