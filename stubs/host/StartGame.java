/*
 * The start, standing in for a device: not a test, and it asserts nothing. Robolectric launches
 * what the manifest names as launcher, the main looper runs a few seconds of game time, then back
 * is pressed. The native stand-in prints what the game was told.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartGame
{
    @Test
    public void start() throws ClassNotFoundException
    {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("start: launching " + launch.getComponent().flattenToShortString());
        final Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        activity.onBackPressed();
        System.out.println("start: back pressed after 3 s of game time; the run has ended and the activity is finishing: " + activity.isFinishing());
    }
}
