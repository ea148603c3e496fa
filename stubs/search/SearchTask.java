// Stand-in for the map search SDK's request task (renamed): type 0 reverse-geocodes a point, type 2
// asks for input tips after the POI search's privacy gate and start-up (the reverse geocoder's
// constructor runs them for type 0), through the same service request as the POI search;
// PrivacyConfig parses the answer.
package search;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import app.privacy.PrivacyCheckResult;
import app.privacy.PrivacyConfig;
import errors.SearchException;
import geocode.GeocodeQuery;
import geocode.GeocodeResult;
import geocoder.RegeocodeAddress;
import inputtips.TipsQuery;
import searchsdk.PoiSearchHandler;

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
        if (type != 0) {
            PrivacyCheckResult status = PrivacyConfig.checkPrivacy(context, searchsdk.SdkDescriptor.create(false));
            if (status.code != 1) {
                throw new SearchException(1, diagnostics.ErrorCodes.fromStatus(status.code), status.message, status.message);
            }
            searchsdk.SearchRuntime.init();
            return PrivacyConfig.parseTips(PoiSearchHandler.fetch(context, "/v3/assistant/inputtips",
                    new Uri.Builder().appendQueryParameter("keywords", ((TipsQuery) query).keyword)));
        }
        GeocodeQuery geocodeQuery = (GeocodeQuery) query;
        JSONObject json = PoiSearchHandler.fetch(context, "/v3/geocode/regeo", new Uri.Builder()
                .appendQueryParameter("location", geocodeQuery.point.longitude + "," + geocodeQuery.point.latitude)
                .appendQueryParameter("extensions", "all"));
        JSONObject regeocode = json.optJSONObject("regeocode");
        if (regeocode == null) {
            throw new SearchException("\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.formatAddress = regeocode.optString("formatted_address");
        JSONObject component = regeocode.optJSONObject("addressComponent");
        PrivacyConfig.parseRegeocode(component != null ? component : new JSONObject(), address);
        PrivacyConfig.parseNearbyPoints(array(regeocode, "roads"), address);
        PrivacyConfig.parseTransferList(array(regeocode, "roadinters"), address);
        PrivacyConfig.parseDistricts(array(regeocode, "aois"), address);
        return new GeocodeResult(geocodeQuery, address);
    }

    private static JSONArray array(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }
}
