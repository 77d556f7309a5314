/*
 * Shows the rate dialog of a launched activity, clicks each of its three buttons and checks both
 * the native call and which activity, if any, gets started. Rate opens the store page; send
 * feedback offers an email through a chooser, or shows a toast when no app can take it; not now
 * opens nothing.
 */
package com.elritia.phoenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * The native side shows the rate dialog and the player picks one of its buttons.
 */
public class AppRateTest extends GameTestBase
{
    private PhoenixActivity activity;

    /**
     * Keeps the launched activity in the field so tests can read the activities it started, drops
     * the launch calls with told(), and returns the dialog Robolectric saw shown last.
     */
    private AlertDialog showDialog()
    {
        activity = launch();
        activity.appRate.showAppRateDialog();
        told();
        return (AlertDialog)ShadowDialog.getLatestDialog();
    }

    private void click(final int button)
    {
        showDialog().getButton(button).performClick();
        // An AlertDialog button hands its click to the listener through a message on the main
        // looper, so frames() lets the listener run before the test reads anything.
        frames();
    }

    @Test
    public void dialogShowsTheFullNameAndThreeButtons()
    {
        final AlertDialog dialog = showDialog();
        // Title and message use the full app name, not the short one.
        assertEquals("Rate Hockey 2018?", shadowOf(dialog).getTitle().toString());
        assertEquals("If you're enjoying playing Hockey 2018 please take a moment to rate it.", shadowOf(dialog).getMessage().toString());
        assertEquals(Arrays.asList("Rate", "Send Feedback", "Not Now"), Arrays.asList(
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString(),
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString(),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString()));
    }

    @Test
    public void rateTellsNativeThenOpensTheStorePage()
    {
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("DCAppRate.nativeOnRateDismiss()"), told());
        final Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elritia.hockeynations2018", store.getDataString());
    }

    @Test
    public void sendFeedbackTellsNativeThenOffersAnEmailToSupport()
    {
        // The support address and user ID come from system properties that must be set while the
        // click runs; finally clears them so later tests in the same JVM do not see them.
        System.setProperty("hockey2018.support.email", "support@example.com");
        System.setProperty("hockey2018.user.id", "player-7");
        try
        {
            click(DialogInterface.BUTTON_NEUTRAL);
        }
        finally
        {
            System.clearProperty("hockey2018.support.email");
            System.clearProperty("hockey2018.user.id");
        }
        assertEquals("DCAppRate.nativeOnFeedbackDismiss()", told().get(0));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertArrayEquals(new String[] {"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("User Feedback for Hockey 2018", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body has one line per field, joined by the platform line separator, and ends with an
        // empty line.
        final String n = System.lineSeparator();
        assertEquals("App Name: Hockey 2018 (com.elritia.hockeynations2018)" + n + "App Version: 1.0 (1)" + n
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + n + "User ID: player-7" + n + n,
                email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendFeedbackWithNoEmailAppShowsAToast()
    {
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, and the test expects a toast in its place.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notNowTellsNativeAndOpensNothing()
    {
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList("DCAppRate.nativeOnNotNowDismiss()"), told());
        // null means the click started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
