package com.elritia.phoenix;

import android.app.Application;

/**
 * The application class of a Phoenix game: it creates the DCCore instance that the rest of the
 * framework reaches the application through.
 */
public class PhoenixApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        DCCore.create(this);
    }
}
