package com.elritia.phoenix.ads;

import android.app.Activity;

import com.elritia.phoenix.DCCore;
import com.heyzap.sdk.ads.b;
import com.heyzap.sdk.ads.d;
import com.heyzap.sdk.ads.e;

public class HeyZapProvider extends Provider
{
	/**
	 * initRequested guards against posting the start twice; initialized turns true only once the
	 * UI thread has run the start.
	 */
	private boolean  	initRequested = false;
	private String		sessionId = null;
	private volatile boolean	initialized = false;

	public HeyZapProvider()
	{
		// Native setup runs in the constructor, before any listener can fire.
		nativeInitForInterstitial();
		nativeInitForRewardedVideo();
	}

	/**
	 * update needs this to start the SDK; a change only matters until the posted start has run.
	 */
	public void startSession(String sessionId)
	{
		this.sessionId = sessionId;
	}

	//====================================================================================================================//
	//	INTERSTITIAL FUNCTIONS
	//====================================================================================================================//

	private b.i interstitialListener = new b.i()
	{
		@Override
		public void b_(String tag) 
		{
			nativeShowedInterstitial(tag);
		}

		@Override
		public void b(String tag) 
		{
			// This path reports dismissed and then closed, in that order; the c callback reports
			// closed alone, so native code sees a close either way.
			nativeDismissedInterstitial(tag);
			nativeClosedInterstitial(tag);
		}

		@Override
		public void c(String tag) 
		{
			nativeClosedInterstitial(tag);
		}

		@Override
		public void d(String tag) 
		{
			nativeFailedLoadInterstitial(tag);
		}

		@Override
		public void e(String tag) 
		{
			nativeClickedInterstitial(tag);
		}

		@Override
		public void f(String tag) 
		{
			nativeCachedInterstitial(tag);
		}
	};

	public boolean hasInterstitialCached()
	{
		// Before init this reports false without calling the SDK.
		return (initialized ? e.b() : false);
	}

	public boolean hasNamedInterstitialCached(String tag)
	{
		return (initialized ? e.b(tag) : false);
	}

	/**
	 * Returns true only when a load was requested; it returns false before init or when an ad is
	 * already cached.
	 */
	public boolean cacheInterstitial()
	{
		boolean cache = false;

		if (initialized && !hasInterstitialCached())
		{
			e.a();

			cache = true;
		}

		return cache;
	}

	public boolean cacheNamedInterstitial(String tag)
	{
		boolean cache = false;

		if (initialized && !hasNamedInterstitialCached(tag))
		{
			e.a(tag);

			cache = true;
		}

		return cache;
	}

	/**
	 * Does nothing before init; otherwise the show call is posted to the UI thread.
	 */
	public void showInterstitial()
	{
		if (initialized)
		{
			DCCore.runOnUiThread
			(
				new Runnable()
				{
					public void run()
					{
						e.a(DCCore.getInstance().getActivity());
					}
				}
			);
		}
	}

	public void showNamedInterstitial(final String tag)
	{
		if (initialized)
		{
			DCCore.runOnUiThread
			(
				new Runnable()
				{
					public void run()
					{
						e.a(DCCore.getInstance().getActivity(), tag);
					}
				}
			);
		}
	}

	//====================================================================================================================//
	//	REWARDED VIDEO FUNCTIONS
	//====================================================================================================================//

	private b.i rewardedVideoListener = new b.i()
	{
		@Override
		public void b_(String tag) 
		{
			nativeShowedRewardedVideo(tag);
		}

		@Override
		public void b(String tag) 
		{
			// Same order as the interstitial listener: dismissed first, then closed.
			nativeDismissedRewardedVideo(tag);
			nativeClosedRewardedVideo(tag);
		}

		@Override
		public void c(String tag) 
		{
			nativeClosedRewardedVideo(tag);
		}

		@Override
		public void d(String tag) 
		{
			nativeFailedLoadRewardedVideo(tag);
		}

		@Override
		public void e(String tag) 
		{
			nativeClickedRewardedVideo(tag);
		}

		@Override
		public void f(String tag) 
		{
			nativeCachedRewardedVideo(tag);
		}
	};

	private b.h rewardListener = new b.h()
	{
		// This no-argument callback is ignored; rewards are only reported per tag.
		@Override
		public void a() 
		{
		}

		@Override
		public void a(String tag) 
		{
			// The reward amount is looked up by tag and falls back to 0 when there is no entry for
			// it.
			int amount = b.e().optInt(tag, 0);

			nativeCompletedRewardedVideo(tag, amount);
		}
	};

	public boolean hasRewardedVideoCached()
	{
		return (initialized ? d.b() : false);
	}

	public boolean hasNamedRewardedVideoCached(String tag)
	{
		return (initialized ? d.b(tag) : false);
	}

	public boolean cacheRewardedVideo()
	{
		boolean cache = false;

		if (initialized && !hasRewardedVideoCached())
		{
			d.a();

			cache = true;
		}

		return cache;
	}

	public boolean cacheNamedRewardedVideo(String tag)
	{
		boolean cache = false;

		if (initialized && !hasNamedRewardedVideoCached(tag))
		{
			d.a(tag);

			cache = true;
		}

		return cache;
	}

	public void showRewardedVideo()
	{
		if (initialized)
		{
			DCCore.runOnUiThread
			(
				new Runnable()
				{
					public void run()
					{
						d.a(DCCore.getInstance().getActivity());
					}
				}
			);
		}
	}

	public void showNamedRewardedVideo(final String tag)
	{
		if (initialized)
		{
			DCCore.runOnUiThread
			(
				new Runnable()
				{
					public void run()
					{
						d.a(DCCore.getInstance().getActivity(), tag);
					}
				}
			);
		}
	}

	//====================================================================================================================//
	//	PROVIDER OVERRIDES
	//====================================================================================================================//

	public void start(Activity activity)
	{
	}

	public void stop(Activity activity)
	{
	}

	public void pause(Activity activity)
	{
	}

	public void resume(Activity activity)
	{
	}

	public void destroy(Activity activity)
	{
	}

	/**
	 * Never consumes the back press.
	 */
	public boolean backPressed()
	{
		return false;
	}

	public void update(final Activity activity)
	{
		// Starts the SDK once a session id and activity are available; ads become usable after the UI thread runs it
		if (!initRequested && (activity != null) && (sessionId != null))
		{
			activity.runOnUiThread
			(
				new Runnable()
				{
					public void run()
					{
						b.a(sessionId, activity);

						e.a(interstitialListener);
						d.a(rewardedVideoListener);
						d.a(rewardListener);

						// Set last, after every listener is registered, so cache and show calls
						// cannot reach the SDK before callbacks are wired.
						initialized = true;
					}
				}
			);
			
			// Set as soon as the start is posted, not when it runs, so later update calls cannot
			// queue a second start while initialized is still false.
			initRequested = true;
		}
	}

	//====================================================================================================================//
	//	NATIVE CALLS
	//====================================================================================================================//

	private native void nativeInitForInterstitial();
	private native void nativeInitForRewardedVideo();
	private native void nativeShowedInterstitial(String tag);
	private native void nativeDismissedInterstitial(String tag);
	private native void nativeClosedInterstitial(String tag);
	private native void nativeFailedLoadInterstitial(String tag);
	private native void nativeClickedInterstitial(String tag);
	private native void nativeCachedInterstitial(String tag);
	private native void nativeStartRewardedVideo(String tag);
	private native void nativeCompletedRewardedVideo(String tag, int amount);
	private native void nativeShowedRewardedVideo(String tag);
	private native void nativeDismissedRewardedVideo(String tag);
	private native void nativeClosedRewardedVideo(String tag);
    private native void nativeFailedLoadRewardedVideo(String tag);
    private native void nativeClickedRewardedVideo(String tag);
    private native void nativeCachedRewardedVideo(String tag);
}
