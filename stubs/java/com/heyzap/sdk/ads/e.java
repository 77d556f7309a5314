/*
 * Stand-in for the HeyZap ads SDK's interstitial ads, under the obfuscated name the provider uses,
 * with only the members it calls.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class e
{
	static Ads ads = new Ads();

	public static void a()
	{
		ads.fetch(Ads.DEFAULT_TAG);
	}

	public static void a(String tag)
	{
		ads.fetch(tag);
	}

	public static Boolean b()
	{
		return ads.isAvailable(Ads.DEFAULT_TAG);
	}

	public static Boolean b(String tag)
	{
		return ads.isAvailable(tag);
	}

	public static void a(Activity activity)
	{
		ads.show(Ads.DEFAULT_TAG);
	}

	public static void a(Activity activity, String tag)
	{
		ads.show(tag);
	}

	public static void a(b.i listener)
	{
		ads.listener = listener;
	}
}
