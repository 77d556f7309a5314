/*
 * Adds two recording providers to a game activity and drives it through its lifecycle. It checks
 * that every provider hears each step in order, gets per-frame updates only while resumed, and
 * hears the back press even when another provider consumed it.
 */
package com.elritia.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elritia.hockeynations2018.Hockey2018;
import com.elritia.phoenix.ads.Provider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity's lifecycle, frames and back press reach every provider.
 */
public class LifecycleTest extends GameTestBase
{
    /**
     * Records each lifecycle call by name but only counts updates, since many updates arrive per
     * test; consumesBack sets what backPressed returns.
     */
    static private class RecordingProvider extends Provider
    {
        final List<String> calls = new ArrayList<String>();
        int updates = 0;
        boolean consumesBack = false;

        public void start(Activity activity) { calls.add("start"); }
        public void stop(Activity activity) { calls.add("stop"); }
        public void pause(Activity activity) { calls.add("pause"); }
        public void resume(Activity activity) { calls.add("resume"); }
        public void destroy(Activity activity) { calls.add("destroy"); }
        public boolean backPressed() { calls.add("back"); return consumesBack; }
        public void update(Activity activity) { updates++; }
    }

    @Test
    public void lifecycleFramesAndBackReachEveryProviderAndAConsumedBackKeepsTheActivityOpen()
    {
        final ActivityController<Hockey2018> controller = Robolectric.buildActivity(Hockey2018.class).create();
        final RecordingProvider consuming = new RecordingProvider();
        final RecordingProvider other = new RecordingProvider();
        consuming.consumesBack = true;
        final PhoenixActivity activity = controller.get();
        // Added after create(), so their records begin at onStart; they sit after the activity's
        // own providers in the list.
        activity.providers.add(consuming);
        activity.providers.add(other);

        controller.start().resume();
        frames();
        // More than one update shows that the frame reposts itself every 16 ms rather than running
        // once.
        assertTrue(other.updates > 1);
        // The consuming provider comes first, yet the other one still records back, because the
        // activity calls every provider; a consumed press leaves the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause();
        final int updates = other.updates;
        frames();
        // Pause removed the frame callback, so further frames add no updates.
        assertEquals(updates, other.updates);
        controller.stop().destroy();

        for (final RecordingProvider provider : Arrays.asList(consuming, other))
        {
            assertEquals(Arrays.asList("start", "resume", "back", "pause", "stop", "destroy"), provider.calls);
        }
    }
}
