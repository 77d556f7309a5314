/*
 * Stand-in for the HeyZap ads SDK's start-up class, under the obfuscated name the provider uses,
 * with only the members it calls. Starting it begins a new session: no ad is available, no
 * listener is set and the publisher data is empty. No network.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

import org.json.JSONObject;

public class b
{
	static private JSONObject publisherData = new JSONObject();

	/**
	 * Hears an ad's status: b_ shown, b hidden, c closed, d failed, e clicked, f available.
	 */
	public interface i
	{
		void b_(String tag);

		void b(String tag);

		void c(String tag);

		void d(String tag);

		void e(String tag);

		void f(String tag);
	}

	/**
	 * Hears a rewarded video's outcome: a() incomplete, a(tag) completed.
	 */
	public interface h
	{
		void a();

		void a(String tag);
	}

	public static void a(String publisherId, Activity activity)
	{
		publisherData = new JSONObject();
		e.ads = new Ads();
		d.ads = new Ads();
	}

	/**
	 * The publisher data: reward amounts by tag, empty unless a caller puts some.
	 */
	public static JSONObject e()
	{
		return publisherData;
	}
}
