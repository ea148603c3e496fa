/*
 * Unit-tests PrivacyConfig's static helpers directly. It checks how service info codes map to
 * AmapException error codes, parses POI, reverse-geocode, geocode and tip JSON into model objects,
 * and builds the request timestamp and storage key.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import geocoder.GeocodeItem;
import geocoder.RegeocodeAddress;
import help.TipItem;
import poisearch.Photo;
import poisearch.SubPoiItem;
import services.AmapException;
import services.PoiItem;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConfigTest {
    /**
     * Returns 0 when handleErrorCode accepts the code, otherwise the error code of the thrown
     * AmapException.
     */
    private static int codeOf(int infocode, String info) {
        try {
            PrivacyConfig.handleErrorCode(infocode, info);
            return 0;
        } catch (AmapException e) {
            return e.errorCode;
        }
    }

    @Test
    public void mapsServiceCodesToExceptions() {
        // 10000 passes, known and unknown non-success codes are thrown with the same number, and
        // -1 becomes 1900.
        assertEquals(0, codeOf(10000, "OK"));
        assertEquals(32200, codeOf(32200, "x"));
        assertEquals(30003, codeOf(30003, "x"));
        assertEquals(12345, codeOf(12345, "odd"));
        assertEquals(1900, codeOf(-1, ""));
    }

    @Test
    public void parsesAPoiWithItsParts() throws Exception {
        ArrayList pois = PrivacyConfig.parsePois(new JSONObject("{\"pois\":[{\"id\":\"B1\",\"location\":\"116.5,39.9\","
                + "\"distance\":\"12.7\",\"indoor_map\":\"1\",\"children\":[{\"id\":\"C1\",\"sname\":\"Gate\",\"distance\":\"3\"}],"
                + "\"indoor_data\":{\"cpid\":\"P\",\"floor\":\"2\",\"truefloor\":\"F2\"},\"biz_ext\":{\"rating\":\"4.5\"},"
                + "\"deep_info\":{},\"photos\":[{\"title\":\"front\",\"url\":\"u\"}]}]}"));
        PoiItem poi = (PoiItem) pois.get(0);
        // The distance "12.7" is truncated to 12, indoor_map "1" becomes true, and the floor "2"
        // is parsed as an integer.
        assertEquals(12, poi.distance);
        assertTrue(poi.indoorMap);
        assertEquals("Gate", ((SubPoiItem) poi.subPois.get(0)).subName);
        assertEquals(2, poi.indoorData.floor);
        assertEquals("4.5", poi.bizExt.rating);
        assertEquals("front", ((Photo) poi.photos.get(0)).title);
    }

    @Test
    public void parsesAddressesAndTips() throws Exception {
        RegeocodeAddress address = new RegeocodeAddress();
        PrivacyConfig.parseRegeocode(new JSONObject("{\"province\":\"Beijing\",\"city\":[],\"citycode\":\"010\","
                + "\"neighborhood\":{\"name\":\"N\"},\"streetNumber\":{\"street\":\"Main\",\"distance\":\"5.5\"},"
                + "\"businessAreas\":[{\"name\":\"CBD\",\"location\":\"116.1,39.2\"}]}"), address);
        // As in the search test, a city given as an empty array is replaced by the province.
        assertEquals("Beijing", address.city);
        assertEquals("N", address.neighborhood);
        assertEquals(5.5f, address.streetNumber.distance, 0);
        // In "116.1,39.2" the second value is read as the latitude.
        assertEquals(39.2, ((geocoder.BusinessArea) address.businessAreas.get(0)).centerPoint.latitude, 1e-9);

        GeocodeItem geo = (GeocodeItem) PrivacyConfig.parseGeocodes(new JSONObject(
                "{\"geocodes\":[{\"formatted_address\":\"Addr\",\"location\":\"1 2\"}]}")).get(0);
        assertEquals("Addr", geo.formatAddress);
        // A location separated by a space, "1 2", is also accepted, and again the second value is
        // the latitude.
        assertEquals(2.0, geo.point.latitude, 0);
        TipItem tip = (TipItem) PrivacyConfig.parseTips(new JSONObject(
                "{\"tips\":[{\"name\":\"T\",\"location\":\"3,4\"},{\"name\":\"U\",\"location\":[]}]}")).get(0);
        assertEquals(4.0, tip.point.latitude, 0);
    }

    @Test
    public void stampsTheKeyFlagAndDigestsTheStorageKey() throws Exception {
        DeviceInfo.apiKey = "k";
        String stamp = PrivacyConfig.buildTimestamp();
        // With apiKey set, the second-to-last character of the stamp is '1'.
        assertEquals('1', stamp.charAt(stamp.length() - 2));
        // The millisecond timestamp 1700000000123 loses its last three digits, giving 1700000000
        // seconds, and the digest input is ":1700000000:x".
        assertEquals(ProcessMode.digest(":1700000000:x"),
                PrivacyConfig.encryptStorageKey(RuntimeEnvironment.getApplication(), "1700000000123", "x"));
        // A timestamp as short as "1" yields null instead of a key.
        assertNull(PrivacyConfig.encryptStorageKey(RuntimeEnvironment.getApplication(), "1", "x"));
    }
}
