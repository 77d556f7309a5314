/*
 * Stand-in for the Unity Ads SDK: only the finish states that an ad reports.
 */
package com.unity3d.ads;

public class UnityAds
{
	public enum FinishState
	{
		SKIPPED,
		COMPLETED
	}
}
