/*
 * Stand-in for the Unity Ads SDK: the content of a placement and its type.
 */
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent
{
	private final String type;

	public PlacementContent(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}
}
