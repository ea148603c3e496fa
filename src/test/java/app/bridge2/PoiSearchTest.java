/*
 * Drives the POI search, input tips and reverse geocode end to end against a LocalServer whose URL
 * is set as the service host. setUp resets the static privacy state to fresh and unconsented (all
 * three states 1, upload pending) and sets an API key. tearDown waits for background tasks before
 * closing the server. The tests cover the consent gate and its error codes, parsing of each reply
 * kind, leaving out a failing fallback host, and consent kept across a simulated restart.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.DeviceInfo;
import app.privacy.ErrorReporter;
import app.privacy.LogUtils;
import app.privacy.HttpSettings;
import app.privacy.LocalServer;
import app.privacy.NetConfig;
import app.privacy.PrivacyConfig;
import app.privacy.TaskExecutor;
import errors.SearchException;
import poi.PoiQuery;
import poi.PoiResultSet;
import poisearch.SuggestionCity;
import services.PoiItem;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Points the service host property at this test's server, so every request the SDK makes
        // is answered from server.replies.
        System.setProperty("amap.host", server.url());
        DeviceInfo.apiKey = "test-key";
        // With loaded false, the saved privacy state is read back on the next check instead of the
        // in-memory values being used.
        PrivacyConfig.loaded = false;
        PrivacyConfig.showState = PrivacyConfig.infoState = PrivacyConfig.agreeState = 1;
        PrivacyConfig.changeTime = PrivacyConfig.savedTime = 0;
        PrivacyConfig.pendingUpload = true;
    }

    @After
    public void tearDown() throws Exception {
        drain();
        System.clearProperty("amap.host");
        server.close();
    }

    private static void drain() throws Exception {
        // Blocks until an empty task submitted to the shared executor has run, giving tasks queued
        // earlier a chance to finish before the test looks at the server's request log.
        TaskExecutor.instance.executor.submit(() -> { }).get();
    }

    private static int searchCode(ThrowingRunnable search) {
        // Fails the test if no SearchException is thrown; otherwise yields its error code so the
        // test can compare codes directly.
        return assertThrows(SearchException.class, search).errorCode;
    }

    private ThrowingRunnable poiSearch(String keyword) {
        // Builds a fresh Dispatcher on every run with an empty city, so each invocation is an
        // independent search.
        return () -> new Dispatcher(context, new PoiQuery(keyword, "")).searchPoi();
    }

    @Test
    public void searchesAfterConsentAndMapsServiceErrors() throws Exception {
        server.replies.put("/v3/privacy/upload", "{\"status\":1}");
        server.replies.put("/v3/place/text", "{\"status\":\"1\",\"infocode\":\"10000\",\"count\":\"2\",\"pois\":["
                + "{\"id\":\"B1\",\"name\":\"Cafe\",\"location\":\"116.5,39.9\",\"address\":\"1 Road\"},"
                + "{\"id\":\"B2\",\"name\":\"Cafe 2\",\"location\":\"116.6,39.8\",\"address\":[]}],"
                + "\"suggestion\":{\"cities\":[{\"name\":\"Beijing\",\"citycode\":\"010\",\"adcode\":\"110000\",\"num\":\"7\"}]}}");
        // Before consent the POI search, reverse geocode and input tips are refused, the missing key second.
        DeviceInfo.apiKey = null;
        inputtips.TipsQuery tips = new inputtips.TipsQuery();
        tips.keyword = "caf";
        // The same 555570 comes back from all three entry points even though the key is also
        // missing, so consent is checked before the key.
        assertEquals(555570, searchCode(poiSearch("cafe")));
        assertEquals(555570, searchCode(() -> new app.bridge.ObjectAdapter(context)));
        assertEquals(555570, searchCode(() -> new app.bridge.ObjectAdapter(0, new kotlin.Pair(context, tips)).requestInputTips()));
        drain();
        // No refused call reaches the network, even after background work has been drained.
        assertEquals(0, server.requests.size());

        // The user accepts the privacy policy in the app's settings, over MainActivity's channel.
        com.dorvavel.shadow_location.MainActivity main = org.robolectric.Robolectric.buildActivity(com.dorvavel.shadow_location.MainActivity.class).setup().get();
        // Consent is given through the same settings channel the app uses, not by setting
        // PrivacyConfig fields directly.
        com.dorvavel.shadow_location.ChannelCalls.send(main, "saveAppSettings", com.dorvavel.shadow_location.ChannelCalls.args("privacyPolicyAccepted", true)).map();
        // Consent is now in place, so the search gets as far as the key check and fails with 10001
        // because apiKey is still null.
        assertEquals(10001, searchCode(poiSearch("cafe")));
        DeviceInfo.apiKey = "test-key";
        PoiResultSet result = new Dispatcher(context, new PoiQuery("cafe", "010")).searchPoi();

        assertEquals(2, result.count);
        PoiItem first = (PoiItem) result.pois.get(0);
        assertEquals("Cafe", first.title);
        assertEquals(39.9, first.point.latitude, 1e-9);
        // An address sent as an empty JSON array ends up as an empty snippet rather than failing
        // the parse.
        assertEquals("", ((PoiItem) result.pois.get(1)).snippet);
        SuggestionCity city = (SuggestionCity) result.cities.get(0);
        assertEquals("010", city.cityCode);
        // The string "7" from the reply is parsed into the integer suggestion count.
        assertEquals(7, city.suggestionNum);
        // The keyword and the city code 010 are sent as the first query parameters.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/v3/place/text?keywords=cafe&city=010")));

        // A reply with status "0" and infocode 10001 is turned into error 10001 and reported once
        // to the crash monitor, tagged PoiSearch.searchPOI.
        server.replies.put("/v3/place/text", "{\"status\":\"0\",\"infocode\":\"10001\",\"info\":\"INVALID_USER_KEY\"}");
        List<String> logged = new ArrayList<>();
        LogUtils.crashMonitor = new ErrorReporter() {
            @Override
            public void reportError(Throwable error, int level, String tag, String method) {
                logged.add(tag + "." + method);
            }
        };
        assertEquals(10001, searchCode(poiSearch("cafe")));
        // Cleared so that later searches in this test and others report nowhere.
        LogUtils.crashMonitor = null;
        assertEquals(Arrays.asList("PoiSearch.searchPOI"), logged);
        // A keyword of only whitespace is rejected with its own code, 1901.
        assertEquals(1901, searchCode(poiSearch(" ")));

        // Saving the settings with the policy not accepted withdraws the consent.
        com.dorvavel.shadow_location.ChannelCalls.send(main, "saveAppSettings", com.dorvavel.shadow_location.ChannelCalls.args("privacyPolicyAccepted", false)).map();
        // Withdrawn consent gives 555575, a different code from the 555570 seen before any
        // consent.
        assertEquals(555575, searchCode(poiSearch("cafe")));
    }

    @Test
    public void inputTipsAndReverseGeocodeAfterConsent() throws Exception {
        // Consent given in an earlier run and already uploaded: the first search starts the SDK.
        PrivacyConfig.showState = PrivacyConfig.infoState = PrivacyConfig.agreeState = 3;
        // States of 3 with no pending upload model consent already given and uploaded, so no
        // privacy upload reply is configured.
        PrivacyConfig.pendingUpload = false;
        server.replies.put("/v3/assistant/inputtips", "{\"status\":\"1\",\"infocode\":\"10000\",\"tips\":[{\"name\":\"Cafe\",\"location\":\"116.5,39.9\"}]}");
        inputtips.TipsQuery tips = new inputtips.TipsQuery();
        tips.keyword = "caf";
        List found = new app.bridge.ObjectAdapter(0, new kotlin.Pair(context, tips)).requestInputTips();
        assertEquals("Cafe", ((help.TipItem) found.get(0)).name);

        server.replies.put("/v3/geocode/regeo", "{\"status\":\"1\",\"infocode\":\"10000\",\"regeocode\":{"
                + "\"formatted_address\":\"Beijing Chaoyang 1 Road\",\"addressComponent\":{\"province\":\"Beijing\","
                + "\"city\":[],\"citycode\":\"010\",\"district\":\"Chaoyang\"},"
                + "\"roads\":[{\"id\":\"R1\",\"name\":\"1 Road\",\"distance\":\"12\"}],\"aois\":[{\"name\":\"Park\"}]}}");
        geocode.GeocodeQuery query = new geocode.GeocodeQuery();
        query.point = new services.LatLonPoint(39.9, 116.4);
        geocoder.RegeocodeAddress address = new app.bridge.ObjectAdapter(context).geocode(query).address;
        assertEquals("Beijing Chaoyang 1 Road", address.formatAddress);
        // The reply's city is an empty array, and the province "Beijing" is used as the city
        // instead.
        assertEquals("Beijing", address.city);
        assertEquals("1 Road", ((geocoder.RoutePoint) address.roads.get(0)).name);
        assertEquals("Park", ((geocoder.District) address.districts.get(0)).name);
        // The point (latitude 39.9, longitude 116.4) is sent as longitude first, "116.4,39.9",
        // with the comma URL-encoded as %2C.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/v3/geocode/regeo?location=116.4%2C39.9")));
    }

    @Test
    public void aFallbackHostThatFailedThreeTimesIsLeftOut() throws Exception {
        PrivacyConfig.showState = PrivacyConfig.infoState = PrivacyConfig.agreeState = 3;
        PrivacyConfig.pendingUpload = false;
        server.replies.put("/v3/place/text", "{\"status\":\"1\",\"infocode\":\"10000\",\"count\":\"0\",\"pois\":[]}");
        // Re-initialized here and again in finally so the fallback host state of one test does not
        // leak into others.
        NetConfig.initialize();
        try (LocalServer fallback = new LocalServer()) {
            System.setProperty("amap.fallbackHost", fallback.url());
            for (int i = 0; i < 4; i++) {
                // The fallback server has no replies and answers 404 each time, while the main
                // host answers every search, so all four searches succeed with a count of 0.
                assertEquals(0, new Dispatcher(context, new PoiQuery("cafe", "")).searchPoi().count);
            }
            // The fallback was tried on only three of the four searches: after three failures it
            // is skipped.
            assertEquals(3, fallback.requests.size());
        } finally {
            System.clearProperty("amap.fallbackHost");
            HttpSettings.fallbackHost = null;
            NetConfig.initialize();
        }
    }

    @Test
    public void consentSurvivesARestartAndARefusedUploadIsResent() throws Exception {
        // The first upload is refused with status 0; the check still returns status 1, and one
        // pending file is left in the Reload directory.
        server.replies.put("/v3/privacy/upload", "{\"status\":0}");
        PrivacyConfig.setPolicyAccepted(context, true);
        assertEquals(1, PrivacyConfig.checkPrivacy(context, searchsdk.SdkDescriptor.create(false)).status);
        drain();
        File reload = new File(context.getFilesDir(), "AMap/Privacy/Reload");
        assertEquals(1, reload.list().length);
        // An extra pending file is added by hand to check that every saved upload is resent later,
        // not just the one this run wrote.
        assertTrue(new File(reload, "1-2-privacy.data").createNewFile());

        // A new process: nothing in memory, the saved state is read back.
        PrivacyConfig.loaded = false;
        PrivacyConfig.showState = PrivacyConfig.infoState = PrivacyConfig.agreeState = 1;
        PrivacyConfig.pendingUpload = true;
        server.replies.put("/v3/privacy/upload", "{\"status\":1}");
        // Models a process restart: memory is reset to unconsented, and the check still passes
        // because the saved state is read back.
        assertEquals(1, PrivacyConfig.checkPrivacy(context, searchsdk.SdkDescriptor.create(false)).status);
        drain();
        // After a successful upload the Reload directory is empty, including the hand-made file,
        // and the last request carries privacyAgree 1.
        assertEquals(0, reload.list().length);
        assertTrue(server.requests.get(server.requests.size() - 1).contains("\"privacyAgree\":1"));
    }
}
