/*
 * Connects Unity Monetization ads to native code. The constructor registers with the native side.
 * startSession and setGameID allow initialization, which the next update call after both performs
 * once. Placement state changes and ad lifecycle callbacks are passed to native methods, keyed by
 * placement id. isCached and show return false until initialization has run.
 */
package com.elritia.phoenix.ads;

import android.app.Activity;

import com.elritia.phoenix.DCCore;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityProvider extends Provider implements IShowAdListener, IUnityMonetizationListener {
	private String gameId = null;
	private boolean sessionStarted = false;
	/**
	 * Set by update and never cleared, so initialize runs at most once per instance; volatile
	 * makes that write visible to isCached and show on any thread.
	 */
	private volatile boolean initialized = false;

	public UnityProvider() {
		nativeInit();
	}
	
	public void setGameID(String gameID) {
		gameId = gameID;
	}

	@Override
	public void pause(Activity activity) {
	}

	@Override
	public void resume(Activity activity) {
	}

	@Override
	public void update(Activity activity) {
		// Initialization waits for both startSession and a non-null game id, and uses the activity
		// that update is given.
		if (sessionStarted && !initialized && gameId != null) {
			UnityMonetization.initialize(activity, gameId, this, false);
			initialized = true;
		}
	}

	@Override
	public void start(Activity activity) {
	}
	
	@Override
	public void stop(Activity activity) {
	}

	@Override
	public void destroy(Activity activity) {
	}

	public void startSession() {
		sessionStarted = true;
	}

	public boolean isCached(String id) {
		if (initialized) {
			return UnityMonetization.isReady(id);
		}
		
		return false;
	}
	
	public boolean show(String id) {
		if (initialized && isCached(id)) {
			PlacementContent placementContent = UnityMonetization.getPlacementContent(id);
			// Only SHOW_AD content is shown, compared ignoring case; any other content type makes
			// show return false.
			if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
				((ShowAdPlacementContent) placementContent).show(DCCore.getInstance().getActivity(), this);
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean backPressed() {
		return false;
	}
	
	@Override
	public void onUnityServicesError(UnityServices.UnityServicesError state, String message) {
	}
	
	@Override
	public void onPlacementContentReady(String id, PlacementContent content) {
	}
	
	@Override
	public void onPlacementContentStateChange(String id, PlacementContent content,
			UnityMonetization.PlacementContentState previousState, 
			UnityMonetization.PlacementContentState newState) {
		// NOT_AVAILABLE, DISABLED and NO_FILL all report a failed cache; states not listed are
		// ignored.
		switch (newState) {
	    	case READY: nativeCached(id); break;
	    	case NOT_AVAILABLE: 
	    	case DISABLED:
	    	case NO_FILL: nativeFailedCache(id); break;
	    	case WAITING: nativeCaching(id); break;
	    	default: break;
		}
	}
	
	@Override
	public void onAdFinished(String id, UnityAds.FinishState state) {
		// Closed is reported for every finish state and before completed, so a skipped ad closes
		// without completing.
		nativeClosed(id);
		
		if (state == UnityAds.FinishState.COMPLETED) {
			nativeCompleted(id);
		}
	}
	
	@Override
	public void onAdStarted(String id) {
		nativeStart(id);
	}

	private native void nativeInit();
	private native void nativeCached(String id);
	private native void nativeFailedCache(String id);
	private native void nativeCaching(String id);
	private native void nativeStart(String id);
    private native void nativeCompleted(String id);
    private native void nativeClosed(String id);
}
