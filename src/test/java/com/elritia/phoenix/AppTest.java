/*
 * Launches the game and checks three things: what the native side hears at start, the app info
 * DCApp reports, and the abnormal-end flag DCCore keeps in its preferences. Launches after the
 * first within a test reuse the same application, so DCCore and its metadata bundle carry over
 * while each launch opens a new run.
 */
package com.elritia.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;

import java.util.Arrays;

/**
 * The start, the app info, the abnormal end and the terminate.
 */
public class AppTest extends GameTestBase
{
    @Test
    public void startTellsNativeTheAppAndCreatesEveryPart()
    {
        launch();
        // Launch order is DCApp's init, then the abnormal flag, which is false because no earlier
        // run in this test left the stored flag set, then the rate dialog and each ad provider's
        // init.
        assertEquals(Arrays.asList(
                "DCApp.nativeInit(Hockey2018, 1.0, 1.0, com.elritia.hockeynations2018)",
                "DCApp.nativeSetAppAbnormalTerminateFlag(false)",
                "DCAppRate.nativeInit()",
                "HeyZapProvider.nativeInitForInterstitial()",
                "HeyZapProvider.nativeInitForRewardedVideo()",
                "UnityProvider.nativeInit()"), told());
    }

    @Test
    public void appInfoKeepsTheFirstVersionAfterAnUpgrade() throws Exception
    {
        launch();
        DCApp app = DCCore.getInstance().getDCApp();
        assertEquals(Arrays.asList("Hockey2018", "Hockey 2018", "1.0", 1, "1.0", "com.elritia.hockeynations2018"),
                Arrays.asList(app.getAppName(), app.getAppFullName(), app.getCurrentVersion(),
                        app.getCurrentVersionCode(), app.getFirstVersion(), app.getPackageName()));

        final PackageManager packageManager = DCCore.getInstance().getApplication().getPackageManager();
        // Reinstalls the package as version 2.0 with code 2. The metadata bundle is the very
        // object DCCore holds, so removing the full name makes getAppFullName fall back to the
        // short name.
        final PackageInfo upgrade = packageManager.getPackageInfo(app.getPackageName(), 0);
        upgrade.versionName = "2.0";
        upgrade.versionCode = 2;
        shadowOf(packageManager).installPackage(upgrade);
        DCCore.getInstance().getMetadataBundle().remove("com.elritia.phoenix.AppNameFull");
        told();
        launch();
        app = DCCore.getInstance().getDCApp();
        assertEquals("Hockey2018", app.getAppFullName());
        // The current version follows the install while the first version stays 1.0 from the first
        // launch.
        assertEquals(Arrays.asList("2.0", 2, "1.0"),
                Arrays.asList(app.getCurrentVersion(), app.getCurrentVersionCode(), app.getFirstVersion()));
        assertEquals("DCApp.nativeInit(Hockey2018, 2.0, 1.0, com.elritia.hockeynations2018)", told().get(0));
    }

    @Test
    public void startAfterARunThatDidNotTerminateHearsItEndedAbnormally()
    {
        // The first launch stores Running as true and nothing calls close(), so the second open
        // reads true.
        launch();
        told();
        launch();
        assertTrue(told().contains("DCApp.nativeSetAppAbnormalTerminateFlag(true)"));
    }

    @Test
    public void backPressTerminatesTheRunSoTheNextStartHearsItEndedNormally()
    {
        final PhoenixActivity activity = launch();
        // No real provider is expected to consume the press, so it reaches DCApp.terminate, which
        // the test expects to clear the stored flag so the next launch hears false.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        told();
        launch();
        assertTrue(told().contains("DCApp.nativeSetAppAbnormalTerminateFlag(false)"));
    }
}
