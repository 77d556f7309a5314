/*
 * Stand-in for the Unity Ads SDK: hears the placements' states.
 */
package com.unity3d.services.monetization;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public interface IUnityMonetizationListener
{
	void onPlacementContentReady(String placementId, PlacementContent content);

	void onPlacementContentStateChange(String placementId, PlacementContent content,
			UnityMonetization.PlacementContentState previousState,
			UnityMonetization.PlacementContentState newState);

	void onUnityServicesError(UnityServices.UnityServicesError error, String message);
}
