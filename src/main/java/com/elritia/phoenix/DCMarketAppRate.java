package com.elritia.phoenix;

import android.content.Intent;
import android.net.Uri;

/**
 * The app rate dialog for a store that opens market:// links: rating opens the app's store page.
 */
public class DCMarketAppRate extends DCAppRate
{
    @Override
    protected void showAppStorePage()
    {
        final DCCore core = DCCore.getInstance();
        core.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + core.getDCApp().getPackageName())));
    }
}
