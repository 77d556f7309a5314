package com.elritia.phoenix;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The DCApp class handles some basic functionality for the application.
 */
public class DCApp
{
    private String appName = null;
    private String appFullName = null;
    private String currentVersion = null;
    private int currentVersionCode = 0;
    private String firstVersion = null;
    private String packageName = null;

    /**
     * Construct a DCApp object.
     */
    public DCApp()
    {
        // Any exception here is swallowed, so the constructor never throws. Fields not yet set
        // stay null or 0, and nativeInit is skipped.
        try
        {
            final DCCore DCCoreInstance = DCCore.getInstance();
            // With no core instance, every getter returns null or 0 and the native side is never
            // initialised.
            if (DCCoreInstance != null)
            {
                final PhoenixApplication application = DCCoreInstance.getApplication();
                final Bundle metadataBundle = DCCoreInstance.getMetadataBundle();
                packageName = application.getPackageName();
                final PackageManager packageManager = application.getApplicationContext().getPackageManager();
                final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                appName = (String)packageManager.getApplicationLabel(applicationInfo);
                // The full name falls back to the package label when either the meta-data bundle
                // or its key is absent.
                if (metadataBundle != null)
                {
                    appFullName = metadataBundle.getString("com.elritia.phoenix.AppNameFull");
                    if (appFullName == null)
                    {
                        appFullName = appName;
                    }
                }
                else
                {
                    appFullName = appName;
                }
                currentVersion = packageInfo.versionName;
                currentVersionCode = packageInfo.versionCode;
                final SharedPreferences preferences = DCCore.getInstance().getSharedPreferences();
                // An empty stored value means this is the first run, so the current version is
                // saved. Later upgrades never overwrite it, and getFirstVersion keeps reporting
                // the originally installed version name.
                firstVersion = preferences.getString("FirstVersion", "");
                if (firstVersion.isEmpty() == true)
                {
                    firstVersion = currentVersion;
                    final SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("FirstVersion", firstVersion);
                    // commit() writes synchronously, so the value is stored before native code is
                    // told about it.
                    edit.commit();
                }
                // Called last, so the native side only receives values that are already final,
                // including the settled first version.
                nativeInit(appName, currentVersion, firstVersion, packageName);
            }
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Perform the necessary cleanup for the application.
     */
    public void terminate()
    {
        DCCore.getInstance().close();
    }

    /**
     * Get the application name.
     *
     * This is the application label from the package manager.
     *
     * @return The base application name.
     */
    public String getAppName()
    {
        return appName;
    }

    /**
     * Get the full application name.
     *
     * This is found as the meta-data element with the name
     * "com.elritia.phoenix.AppNameFull"; if it is absent the
     * application name is used.
     *
     * @return The full application name.
     */
    public String getAppFullName()
    {
        return appFullName;
    }

    /**
     * Get the current application version.
     *
     * This is the user facing version name of the app in string format.
     *
     * @return The application version name.
     */
    public String getCurrentVersion()
    {
        return currentVersion;
    }

    /**
     * Gets the current application integer version.
     *
     * This is the integer based version code of the app.
     *
     * @return The integer application version.
     */
    public int getCurrentVersionCode()
    {
        return currentVersionCode;
    }

    /**
     * Get the first version of this app to be installed on the device.
     *
     * @return The installed app's first version.
     */
    public String getFirstVersion()
    {
        return firstVersion;
    }

    /**
     * Returns the name of the package for this app.
     *
     * @return The name of the package for this app.
     */
    public String getPackageName()
    {
        return packageName;
    }

    /**
     * Lets the native code know whether the app was abnormally terminated the last
     * time it ran.
     *
     * @param wasAbnormallyTerminated true if the app was last terminated abnormally.
     */
    public void setAppAbnormalTerminateFlag(final boolean wasAbnormallyTerminated)
    {
        // Only forwards the flag; the native side decides what to do with it.
        nativeSetAppAbnormalTerminateFlag(wasAbnormallyTerminated);
    }

    native private void nativeInit(final String appName, final String version, final String firstVersion, final String package_);

    native private void nativeSetAppAbnormalTerminateFlag(final boolean wasAbnormallyTerminated);
}
