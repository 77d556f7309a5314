/*
 * Builds a three-button rate dialog on the UI thread and reports the user's choice to native code.
 * Each visible string is looked up by resource name in the app's package, falls back to a built-in
 * default, and then has {app_name} replaced with the full app name from DCApp. The feedback button
 * opens a pre-filled email; native code supplies its recipient and user ID, and the body carries
 * package, version and device details. DCCore must already hold an activity and a DCApp when the
 * dialog or its helpers run.
 */
package com.elritia.phoenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.Toast;

/**
 * This class provides ability to show app rating dialog box.
 *
 * A subclass supplies showAppStorePage(), which is invoked when the user
 * chooses to rate the app.
 */
public abstract class DCAppRate
{
    /**
     * Each pair gives a string resource name looked up at runtime and the text used when that
     * resource is absent; getResourceString applies {app_name} substitution to both.
     */
    static final private String RATE_RESOURCE_NAME = "apprate_rate";
    static final private String DEFAULT_RATE_TEXT = "Rate";

    static final private String TITLE_RESOURCE_NAME = "apprate_title";
    static final private String DEFAULT_TITLE_TEXT = "Rate {app_name}?";

    static final private String MESSAGE_RESOURCE_NAME = "apprate_message";
    static final private String DEFAULT_MESSAGE_TEXT = "If you\'re enjoying playing {app_name} please take a moment to rate it.";

    static final private String FEEDBACK_RESOURCE_NAME = "apprate_feedback";
    static final private String DEFAULT_FEEDBACK_TEXT = "Send Feedback";

    static final private String NOTNOW_RESOURCE_NAME = "apprate_notnow";
    static final private String DEFAULT_NOTNOW_TEXT = "Not Now";

    static final private String SENDEMAIL_RESOURCE_NAME = "apprate_sendemail";
    static final private String DEFAULT_SENDEMAIL_TEXT = "Send email...";

    static final private String NOEMAIL_RESOURCE_NAME = "apprate_noemail";
    static final private String DEFAULT_NOEMAIL_TEXT = "There are no email clients installed.";

    /**
     * All five placeholders are filled only in the email body; the subject and the dialog strings
     * get only {app_name}.
     */
    static final private String APP_NAME_TOKEN = "{app_name}";
    static final private String APP_BUNDLE_TOKEN = "{app_bundle}";
    static final private String APP_VERSION_TOKEN = "{app_version}";
    static final private String DEVICE_TOKEN = "{device}";
    static final private String USER_ID_TOKEN = "{userid}";

    static final private String SUPPORT_EMAIL_SUBJECT = "User Feedback for {app_name}";
    /**
     * Each field sits on its own line, and the two trailing separators leave a blank line before
     * the user's own text.
     */
    static final private String SUPPORT_EMAIL_TEXT = "App Name: {app_name} ({app_bundle})" +
            System.lineSeparator() +
            "App Version: {app_version}" +
            System.lineSeparator() +
            "Device: {device}" +
            System.lineSeparator() +
            "User ID: {userid}" +
            System.lineSeparator() +
            System.lineSeparator();

    public DCAppRate()
    {
        // Native initialization runs during construction, before any dialog method can be called
        // on this instance.
        nativeInit();
    }

    native private void nativeInit();

    /**
     * There is one dismiss callback per button, and each is invoked before that button's follow-up
     * action.
     */
    native private void nativeOnRateDismiss();

    native private void nativeOnFeedbackDismiss();

    native private void nativeOnNotNowDismiss();

    /**
     * These supply the feedback recipient address and the value that replaces {userid}.
     */
    native private static String nativeGetSupportEmail();

    native private static String nativeGetUserID();

    /**
     * Displays the app rate dialog.
     */
    public void showAppRateDialog()
    {
        // The dialog is built and shown inside a Runnable handed to DCCore.runOnUiThread, because
        // Android views must be touched on the UI thread.
        DCCore.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The resources and the builder both come from DCCore's current activity, which is
                // dereferenced without a null check.
                final Resources resources = DCCore.getInstance().getActivity().getResources();
                final AlertDialog.Builder builder = new AlertDialog.Builder(DCCore.getInstance().getActivity());
                builder.setTitle(getResourceString(resources, TITLE_RESOURCE_NAME, DEFAULT_TITLE_TEXT)).
                        setMessage(getResourceString(resources, MESSAGE_RESOURCE_NAME, DEFAULT_MESSAGE_TEXT)).
                        setPositiveButton(getResourceString(resources, RATE_RESOURCE_NAME, DEFAULT_RATE_TEXT),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(final DialogInterface dialog, final int id)
                                    {
                                        // Native code is notified first, and then the subclass
                                        // opens the store page.
                                        nativeOnRateDismiss();
                                        showAppStorePage();
                                    }
                                }).
                        setNeutralButton(getResourceString(resources, FEEDBACK_RESOURCE_NAME, DEFAULT_FEEDBACK_TEXT),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(final DialogInterface dialog, final int id)
                                    {
                                        // The native feedback callback fires before the email
                                        // chooser is launched.
                                        nativeOnFeedbackDismiss();
                                        showSupportEmail();
                                    }
                                }).
                        setNegativeButton(getResourceString(resources, NOTNOW_RESOURCE_NAME, DEFAULT_NOTNOW_TEXT),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(final DialogInterface dialog, final int id)
                                    {
                                        // This button only notifies native code; AlertDialog
                                        // buttons dismiss the dialog themselves.
                                        nativeOnNotNowDismiss();
                                    }
                                });
                builder.create().show();
            }
        });
    }

    /**
     * Runs on the UI thread from the Rate button's listener, after nativeOnRateDismiss has
     * returned.
     */
    protected abstract void showAppStorePage();

    /**
     * Builds an ACTION_SEND intent and shows a chooser so the user can pick the app that sends the
     * message.
     */
    private void showSupportEmail()
    {
        final Intent email = new Intent(android.content.Intent.ACTION_SEND);
        // The MIME type message/rfc822 narrows the chooser to apps that handle email.
        email.setType("message/rfc822");
        email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {nativeGetSupportEmail()});
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, doAppNameTokenReplacement(SUPPORT_EMAIL_SUBJECT));
        // For example, version name "1.2" with code 12 becomes "1.2 (12)", and {device} becomes
        // Build.MANUFACTURER and Build.MODEL joined by a space.
        email.putExtra(android.content.Intent.EXTRA_TEXT, doFullTokenReplacement(SUPPORT_EMAIL_TEXT));
        final Activity activity = DCCore.getInstance().getActivity();
        final Resources resources = activity.getResources();
        try
        {
            activity.startActivity(Intent.createChooser(email, getResourceString(resources, SENDEMAIL_RESOURCE_NAME, DEFAULT_SENDEMAIL_TEXT)));
        }
        catch (ActivityNotFoundException e)
        {
            // If no activity can handle the chooser, a short toast explains that no email client
            // is installed and the exception goes no further.
            Toast.makeText(activity, getResourceString(resources, NOEMAIL_RESOURCE_NAME, DEFAULT_NOEMAIL_TEXT), Toast.LENGTH_SHORT).show();
        }
    }

    private static String doAppNameTokenReplacement(final String string)
    {
        final DCApp app = DCCore.getInstance().getDCApp();
        // String.replace substitutes every occurrence of the token, not only the first one.
        return string.replace(APP_NAME_TOKEN, app.getAppFullName());
    }

    private static String doFullTokenReplacement(final String string)
    {
        final DCApp app = DCCore.getInstance().getDCApp();
        // The replacements are chained, so each one works on the output of the previous one.
        return string.replace(APP_NAME_TOKEN, app.getAppFullName()).
                replace(APP_BUNDLE_TOKEN, app.getPackageName()).
                replace(APP_VERSION_TOKEN, app.getCurrentVersion() + " (" + app.getCurrentVersionCode() + ")").
                replace(DEVICE_TOKEN, Build.MANUFACTURER + " " + Build.MODEL).
                replace(USER_ID_TOKEN, nativeGetUserID());
    }

    private static String getResourceString(final Resources resources, final String resourceName, final String defaultString)
    {
        final DCApp app = DCCore.getInstance().getDCApp();
        // getIdentifier returns 0 when no string resource with this name exists in the app's
        // package, and that zero selects the default text.
        final int resourceID = resources.getIdentifier(resourceName, "string", app.getPackageName());
        // For example, with no "apprate_title" resource the default "Rate {app_name}?" becomes
        // "Rate " followed by the full app name and "?".
        return doAppNameTokenReplacement((resourceID != 0) ? resources.getString(resourceID) : defaultString);
    }
}
