/*
 * Stand-in for the HeyZap ads SDK: the ads of one kind, interstitial or rewarded video. A fetched
 * ad becomes available; showing it reports it shown, then its reward, then hidden, and uses it up.
 */
package com.heyzap.sdk.ads;

import java.util.HashSet;
import java.util.Set;

class Ads
{
	static final String DEFAULT_TAG = "default";

	private final Set<String> available = new HashSet<String>();
	b.i listener = null;
	b.h incentiveListener = null;

	void fetch(String tag)
	{
		available.add(tag);
		listener.f(tag);
	}

	Boolean isAvailable(String tag)
	{
		return available.contains(tag);
	}

	void show(String tag)
	{
		if (!available.remove(tag))
		{
			listener.d(tag);
		}
		else
		{
			listener.b_(tag);
			if (incentiveListener != null)
			{
				incentiveListener.a(tag);
			}
			listener.b(tag);
		}
	}
}
