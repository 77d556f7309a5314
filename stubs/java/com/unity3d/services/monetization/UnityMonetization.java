/*
 * Stand-in for the Unity Ads SDK's monetization API, with only the members the provider calls.
 * Initializing begins a new session. A placement first asked for loads: the listener hears
 * WAITING, then READY from the main looper. No network.
 */
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization
{
	public enum PlacementContentState
	{
		READY,
		NOT_AVAILABLE,
		DISABLED,
		WAITING,
		NO_FILL
	}

	static private IUnityMonetizationListener listener = null;
	static private final Map<String, PlacementContent> contents = new HashMap<String, PlacementContent>();
	static private final Map<String, PlacementContentState> states = new HashMap<String, PlacementContentState>();

	/**
	 * Ignores the activity, game ID and test mode and contacts no server, unlike the Unity Ads
	 * SDK, which starts its services for that game ID; here it only sets the listener and clears
	 * every placement.
	 */
	public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode)
	{
		UnityMonetization.listener = listener;
		contents.clear();
		states.clear();
	}

	public static boolean isReady(String placementId)
	{
		getPlacementContent(placementId);
		return states.get(placementId) == PlacementContentState.READY;
	}

	public static PlacementContent getPlacementContent(final String placementId)
	{
		if (!contents.containsKey(placementId))
		{
			contents.put(placementId, new ShowAdPlacementContent(placementId, new Runnable()
			{
				public void run()
				{
					load(placementId);
				}
			}));
			load(placementId);
		}
		return contents.get(placementId);
	}

	private static void load(final String placementId)
	{
		setState(placementId, PlacementContentState.WAITING);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				setState(placementId, PlacementContentState.READY);
			}
		});
	}

	private static void setState(String placementId, PlacementContentState state)
	{
		final PlacementContentState previous = states.put(placementId, state);
		listener.onPlacementContentStateChange(placementId, contents.get(placementId),
				(previous != null) ? previous : PlacementContentState.NOT_AVAILABLE, state);
	}
}
