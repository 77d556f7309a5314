package com.elritia.phoenix.ads;

import android.app.Activity;

/**
 * An ad provider. PhoenixActivity hands it the activity's lifecycle and calls update() once a
 * frame while the activity runs.
 */
public abstract class Provider
{
	public abstract void start(Activity activity);

	public abstract void stop(Activity activity);

	public abstract void pause(Activity activity);

	public abstract void resume(Activity activity);

	public abstract void destroy(Activity activity);

	/**
	 * @return true if the provider consumed the back press, which keeps the activity open.
	 */
	public abstract boolean backPressed();

	public abstract void update(Activity activity);
}
