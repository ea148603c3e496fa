/*
 * Robolectric tests for MainActivity's channel. At startup it tells the Dart side launcherOpened
 * and hides the splash. A scanDocument call with a cost charges service points kept in
 * SharedPreferences and answers with a record and the new state, or refuses when points are short.
 * scan plays both the Dart caller and the scanner's activity result.
 */
package com.dorvavel.shadow_location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridge.BridgeArgs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startTellsTheDartSideAndHidesTheSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<BridgeArgs> calls = new ArrayList<>();
        // launcherOpened is sent during setup, before this handler is registered, yet the test
        // expects it to arrive here once.
        activity.messenger.setDartHandler(MainActivity.CHANNEL, (call, result) -> calls.add(call));

        assertEquals(1, calls.size());
        assertEquals("launcherOpened", calls.get(0).method);
        assertEquals(Collections.singletonMap("source", "launcher"), calls.get(0).arguments);
        assertEquals(View.GONE, activity.splash.getVisibility());
    }

    @Test
    public void aFinishedScanTakesItsCostAndIsRecorded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("shadow_location_apps", 0);
        // Starting from 7 points, a cost of 5 leaves 2 and records "-5点". The second call finds 2
        // < 5 and must be refused.
        prefs.edit().putInt("service_points", 7).commit();
        Intent result = new Intent().putExtra("outputPath", "/s/scan.pdf").putExtra("sourceName", "scan.pdf")
                .putStringArrayListExtra("outputPaths", new ArrayList<>(Collections.singletonList("/s/scan.pdf")));
        // map() fails the test if this first scan was refused.
        Map answer = scan(activity, result).map();
        assertEquals(2, prefs.getInt("service_points", 0));
        assertEquals("-5点", ((Map) answer.get("record")).get("value"));
        assertEquals(2, ((Map) answer.get("state")).get("points"));
        ChannelCalls.Reply refused = scan(activity, result);
        assertEquals("invalid_argument: 点数不足", refused.code + ": " + refused.message);
    }

    private static ChannelCalls.Reply scan(MainActivity activity, Intent result) {
        ChannelCalls.Reply reply = new ChannelCalls.Reply();
        // scanDocument first starts an activity for result. The reply only arrives after that
        // activity is answered, so the result is delivered before waiting.
        activity.messenger.callPlatform(MainActivity.CHANNEL, "scanDocument", ChannelCalls.args("cost", 5), reply);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        ChannelCalls.waitFor(reply);
        return reply;
    }
}
