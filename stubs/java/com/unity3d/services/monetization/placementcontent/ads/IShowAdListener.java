/*
 * Stand-in for the Unity Ads SDK: hears an ad that is shown start and finish.
 */
package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

public interface IShowAdListener
{
	void onAdStarted(String placementId);

	void onAdFinished(String placementId, UnityAds.FinishState state);
}
