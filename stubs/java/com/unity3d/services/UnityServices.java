/*
 * Stand-in for the Unity Ads SDK: the error type a monetization listener takes. The stand-in
 * reports no errors, so it has no values.
 */
package com.unity3d.services;

public class UnityServices
{
	public enum UnityServicesError
	{
	}
}
