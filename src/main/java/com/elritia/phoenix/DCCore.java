package com.elritia.phoenix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The one instance that joins the framework: the application, its meta-data, its preferences,
 * the current activity and its DCApp.
 */
public class DCCore
{
    static final private String PREFERENCES_NAME = "DCCore";
    /**
     * Stored as true while a run is open and set back to false by close(), so a run that finds it
     * still true knows the last one ended abnormally.
     */
    static final private String RUNNING_KEY = "Running";

    static private DCCore instance = null;

    private final PhoenixApplication application;
    private final SharedPreferences sharedPreferences;
    private Bundle metadataBundle = null;
    private Activity activity = null;
    private DCApp dcApp = null;

    private DCCore(final PhoenixApplication application)
    {
        this.application = application;
        sharedPreferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        try
        {
            metadataBundle = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        }
        catch (final PackageManager.NameNotFoundException e)
        {
        }
    }

    /**
     * Creates the instance for the application; called as the application is created.
     */
    static void create(final PhoenixApplication application)
    {
        instance = new DCCore(application);
    }

    /**
     * Opens a run for the activity that is being created: creates its DCApp, then tells the
     * native side whether the last run ended without close().
     */
    void open(final Activity activity)
    {
        this.activity = activity;
        dcApp = new DCApp();
        final boolean wasAbnormallyTerminated = sharedPreferences.getBoolean(RUNNING_KEY, false);
        sharedPreferences.edit().putBoolean(RUNNING_KEY, true).commit();
        dcApp.setAppAbnormalTerminateFlag(wasAbnormallyTerminated);
    }

    /**
     * Marks the run as ended normally.
     */
    public void close()
    {
        sharedPreferences.edit().putBoolean(RUNNING_KEY, false).commit();
    }

    static public DCCore getInstance()
    {
        return instance;
    }

    /**
     * Runs the runnable on the UI thread of the current activity: at once when called there,
     * else posted to it.
     */
    static public void runOnUiThread(final Runnable runnable)
    {
        instance.activity.runOnUiThread(runnable);
    }

    public PhoenixApplication getApplication()
    {
        return application;
    }

    public Bundle getMetadataBundle()
    {
        return metadataBundle;
    }

    public SharedPreferences getSharedPreferences()
    {
        return sharedPreferences;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public DCApp getDCApp()
    {
        return dcApp;
    }
}
