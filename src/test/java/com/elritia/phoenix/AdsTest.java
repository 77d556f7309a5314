/*
 * Drives the two ad providers of a launched activity as the native side would, and compares the
 * native calls they report, read through told(), with an expected order. The HeyZap ad classes
 * here fetch with no network, so a fetched ad is available at once. A Unity placement turns ready
 * only after frames() runs the main looper. Each test first drops the calls made at launch with
 * told(), so only the calls the test triggers are compared.
 */
package com.elritia.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elritia.phoenix.ads.HeyZapProvider;
import com.elritia.phoenix.ads.UnityProvider;
import com.heyzap.sdk.ads.b;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization.PlacementContentState;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * The native side starts the ad providers' sessions, then caches and shows ads.
 */
public class AdsTest extends GameTestBase
{
    /**
     * Launches the game, starts a HeyZap session, lets posted work run and drops every native call
     * so far, so callers compare only what they trigger.
     */
    private HeyZapProvider startHeyZap()
    {
        final HeyZapProvider heyZap = provider(launch(), HeyZapProvider.class);
        heyZap.startSession("publisher");
        frames();
        told();
        return heyZap;
    }

    @Test
    public void heyZapInterstitialsCacheAndShowByTagAndReportToNative()
    {
        final HeyZapProvider heyZap = startHeyZap();
        assertTrue(heyZap.cacheInterstitial());
        // A second fetch of the default tag while its ad is still available is expected to return
        // false.
        assertFalse(heyZap.cacheInterstitial());
        assertTrue(heyZap.cacheNamedInterstitial("level"));
        assertTrue(heyZap.hasInterstitialCached() && heyZap.hasNamedInterstitialCached("level"));
        heyZap.showInterstitial();
        heyZap.showNamedInterstitial("level");
        // Each show uses its ad up, so this second show of level finds none, and the expected
        // calls end with a failed load for level rather than a second show.
        heyZap.showNamedInterstitial("level");
        assertFalse(heyZap.hasInterstitialCached() || heyZap.hasNamedInterstitialCached("level"));
        assertEquals(Arrays.asList(
                "HeyZapProvider.nativeCachedInterstitial(default)",
                "HeyZapProvider.nativeCachedInterstitial(level)",
                "HeyZapProvider.nativeShowedInterstitial(default)",
                "HeyZapProvider.nativeDismissedInterstitial(default)",
                "HeyZapProvider.nativeClosedInterstitial(default)",
                "HeyZapProvider.nativeShowedInterstitial(level)",
                "HeyZapProvider.nativeDismissedInterstitial(level)",
                "HeyZapProvider.nativeClosedInterstitial(level)",
                "HeyZapProvider.nativeFailedLoadInterstitial(level)"), told());
    }

    @Test
    public void heyZapRewardedVideosReportTheRewardForTheirTag() throws Exception
    {
        final HeyZapProvider heyZap = startHeyZap();
        // The publisher data holds reward amounts by tag and is filled after the session starts;
        // level gets 5 and default has no entry, so the expected completions carry 5 and 0.
        b.e().put("level", 5);
        assertTrue(heyZap.cacheRewardedVideo());
        assertFalse(heyZap.cacheRewardedVideo());
        assertTrue(heyZap.cacheNamedRewardedVideo("level"));
        assertTrue(heyZap.hasRewardedVideoCached() && heyZap.hasNamedRewardedVideoCached("level"));
        heyZap.showRewardedVideo();
        heyZap.showNamedRewardedVideo("level");
        // The default video was already shown and used up, so this third show reports a failed
        // load for default.
        heyZap.showRewardedVideo();
        assertFalse(heyZap.hasRewardedVideoCached() || heyZap.hasNamedRewardedVideoCached("level"));
        // Each rewarded show is expected to report showed, completed with its amount, dismissed
        // and closed, in that order.
        assertEquals(Arrays.asList(
                "HeyZapProvider.nativeCachedRewardedVideo(default)",
                "HeyZapProvider.nativeCachedRewardedVideo(level)",
                "HeyZapProvider.nativeShowedRewardedVideo(default)",
                "HeyZapProvider.nativeCompletedRewardedVideo(default, 0)",
                "HeyZapProvider.nativeDismissedRewardedVideo(default)",
                "HeyZapProvider.nativeClosedRewardedVideo(default)",
                "HeyZapProvider.nativeShowedRewardedVideo(level)",
                "HeyZapProvider.nativeCompletedRewardedVideo(level, 5)",
                "HeyZapProvider.nativeDismissedRewardedVideo(level)",
                "HeyZapProvider.nativeClosedRewardedVideo(level)",
                "HeyZapProvider.nativeFailedLoadRewardedVideo(default)"), told());
    }

    @Test
    public void heyZapClicksAndClosesReachNative() throws Exception
    {
        final HeyZapProvider heyZap = startHeyZap();
        for (final String name : Arrays.asList("interstitialListener", "rewardedVideoListener"))
        {
            // Reads the provider's private listener fields by name, so renaming either field makes
            // getDeclaredField throw NoSuchFieldException and the test fails.
            final java.lang.reflect.Field field = HeyZapProvider.class.getDeclaredField(name);
            field.setAccessible(true);
            final b.i listener = (b.i)field.get(heyZap);
            // In the listener interface e is the click and c the close, and each reaches native as
            // a clicked or closed call for the same tag.
            listener.e("level");
            listener.c("level");
        }
        assertEquals(Arrays.asList(
                "HeyZapProvider.nativeClickedInterstitial(level)",
                "HeyZapProvider.nativeClosedInterstitial(level)",
                "HeyZapProvider.nativeClickedRewardedVideo(level)",
                "HeyZapProvider.nativeClosedRewardedVideo(level)"), told());
    }

    @Test
    public void unityInitialisesOnceThenCachesAndShowsAPlacement()
    {
        final UnityProvider unity = provider(launch(), UnityProvider.class);
        // The game ID is set before the session starts, and told() below drops the calls that
        // starting made.
        unity.setGameID("game");
        unity.startSession();
        frames();
        told();
        // The first request for a placement starts its load: the listener hears WAITING at once,
        // reported as caching, and READY only when frames() runs the posted task, so the same
        // check is false and then true.
        assertFalse(unity.isCached("video"));
        frames();
        assertTrue(unity.isCached("video"));
        // A show reports start, closed and completed, then the placement loads again, which the
        // frames() after it lets finish as a second caching and cached.
        assertTrue(unity.show("video"));
        frames();
        assertEquals(Arrays.asList(
                "UnityProvider.nativeCaching(video)",
                "UnityProvider.nativeCached(video)",
                "UnityProvider.nativeStart(video)",
                "UnityProvider.nativeClosed(video)",
                "UnityProvider.nativeCompleted(video)",
                "UnityProvider.nativeCaching(video)",
                "UnityProvider.nativeCached(video)"), told());
    }

    @Test
    public void unityReportsASkippedAdAsClosedAloneAndNoFillAsFailed()
    {
        final UnityProvider unity = provider(launch(), UnityProvider.class);
        told();
        // Calls the provider's Unity listener methods directly, with the content passed as null. A
        // skipped finish is expected to report closed alone with no completed call, and a move
        // from WAITING to NO_FILL is reported as a failed cache.
        unity.onAdFinished("video", UnityAds.FinishState.SKIPPED);
        unity.onPlacementContentStateChange("video", null, PlacementContentState.WAITING, PlacementContentState.NO_FILL);
        assertEquals(Arrays.asList("UnityProvider.nativeClosed(video)", "UnityProvider.nativeFailedCache(video)"), told());
    }

    @Test
    public void beforeTheSdksStartNothingIsCachedAndShowDoesNothing()
    {
        // Neither session is started here, only the Unity game ID is set: every cache and
        // availability check must return false, shows must do nothing, and no native call may show
        // up even after frames().
        final PhoenixActivity activity = launch();
        final HeyZapProvider heyZap = provider(activity, HeyZapProvider.class);
        final UnityProvider unity = provider(activity, UnityProvider.class);
        unity.setGameID("game");
        frames();
        told();
        // With || the second call runs only if the first returned false, which the assertion needs
        // anyway.
        assertFalse(heyZap.cacheInterstitial() || heyZap.cacheNamedRewardedVideo("level"));
        assertFalse(heyZap.hasInterstitialCached() || heyZap.hasNamedRewardedVideoCached("level"));
        heyZap.showInterstitial();
        heyZap.showNamedRewardedVideo("level");
        assertFalse(unity.isCached("video") || unity.show("video"));
        frames();
        assertEquals(Collections.emptyList(), told());
    }
}
