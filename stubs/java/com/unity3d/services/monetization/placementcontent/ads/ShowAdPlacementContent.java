/*
 * Stand-in for the Unity Ads SDK: a placement's ad. Showing it reports it started, then finished
 * as completed, then has the placement load again.
 */
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent
{
	private final String placementId;
	private final Runnable reload;

	public ShowAdPlacementContent(String placementId, Runnable reload)
	{
		super("SHOW_AD");
		this.placementId = placementId;
		this.reload = reload;
	}

	public void show(Activity activity, IShowAdListener listener)
	{
		listener.onAdStarted(placementId);
		listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
		reload.run();
	}
}
