package com.dorvavel.shadow_location;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        activity.messenger.setDartHandler(MainActivity.CHANNEL, (call, result) -> calls.add(call));

        assertEquals(1, calls.size());
        assertEquals("launcherOpened", calls.get(0).method);
        assertEquals(Collections.singletonMap("source", "launcher"), calls.get(0).arguments);
        assertEquals(View.GONE, activity.splash.getVisibility());
    }
}
