package com.elritia.phoenix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elritia.phoenix.ads.HeyZapProvider;
import com.elritia.phoenix.ads.Provider;
import com.elritia.phoenix.ads.UnityProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity of a Phoenix game. As it is created (its subclass has loaded the native library by
 * then) it opens the run and creates the objects the native side talks to; it hands its lifecycle
 * to every ad provider and updates them once a frame while it runs.
 */
public class PhoenixActivity extends Activity
{
    static final private long FRAME_MILLIS = 16;

    final List<Provider> providers = new ArrayList<Provider>();
    DCAppRate appRate = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable()
    {
        @Override
        public void run()
        {
            for (final Provider provider : providers)
            {
                provider.update(PhoenixActivity.this);
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DCCore.getInstance().open(this);
        appRate = new DCMarketAppRate();
        providers.add(new HeyZapProvider());
        providers.add(new UnityProvider());
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        for (final Provider provider : providers)
        {
            provider.start(this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        for (final Provider provider : providers)
        {
            provider.resume(this);
        }
        handler.post(frame);
    }

    @Override
    protected void onPause()
    {
        handler.removeCallbacks(frame);
        for (final Provider provider : providers)
        {
            provider.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        for (final Provider provider : providers)
        {
            provider.stop(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        for (final Provider provider : providers)
        {
            provider.destroy(this);
        }
        super.onDestroy();
    }

    /**
     * Every provider hears the back press; unless one of them consumed it, the run ends normally
     * and the activity finishes.
     */
    @Override
    public void onBackPressed()
    {
        boolean consumed = false;
        for (final Provider provider : providers)
        {
            consumed |= provider.backPressed();
        }
        if (!consumed)
        {
            DCCore.getInstance().getDCApp().terminate();
            super.onBackPressed();
        }
    }
}
