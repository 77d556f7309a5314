/*
 * Base for the Robolectric tests. Each test captures System.out, where the native side's calls
 * appear as lines starting with "native: ", and reads them with told(). launch() builds and runs a
 * new game activity in the same application, frames() advances the main looper, and provider()
 * finds one of the activity's providers by type.
 */
package com.elritia.phoenix;

import com.elritia.hockeynations2018.Hockey2018;
import com.elritia.phoenix.ads.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Launches the game as Robolectric does and reads what the native stand-in was told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
    /**
     * Kept so stopListening can put System.out back after each test.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @Before
    public void listenToNative()
    {
        System.setOut(new PrintStream(output, true));
    }

    @After
    public void stopListening()
    {
        System.setOut(stdout);
    }

    /**
     * The calls the native side was told of since the last look, as "Class.method(arguments)".
     */
    protected List<String> told()
    {
        final List<String> calls = new ArrayList<String>();
        // Lines without the prefix, such as other prints, are dropped; reset() then empties the
        // buffer, so the next call returns only newer calls.
        for (final String line : output.toString().split(System.lineSeparator()))
        {
            if (line.startsWith("native: "))
            {
                calls.add(line.substring("native: ".length()));
            }
        }
        output.reset();
        return calls;
    }

    protected PhoenixActivity launch()
    {
        // setup() runs create, start, post-create, resume and visible, so the frame loop is
        // already posted when this returns.
        return Robolectric.buildActivity(Hockey2018.class).setup().get();
    }

    /**
     * Lets the main looper run a few frames.
     */
    protected void frames()
    {
        // 100 ms spans several of PhoenixActivity's 16 ms frame posts, plus anything else due by
        // then.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    protected <T extends Provider> T provider(final PhoenixActivity activity, final Class<T> type)
    {
        for (final Provider provider : activity.providers)
        {
            if (type.isInstance(provider))
            {
                return type.cast(provider);
            }
        }
        // Returns null when no provider of that type is in the list; the first match wins.
        return null;
    }
}
