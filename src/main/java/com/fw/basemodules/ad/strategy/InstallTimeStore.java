/*
 * A lazily created single instance reads and writes one long under "install_time" in Prefs.
 * Nothing here stores a value on its own; a caller must call setInstallTime.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.utils.Prefs;

/**
 * The app's install time in ms; 0 until one is stored.
 */
public final class InstallTimeStore
{
    private static InstallTimeStore instance;
    private final Context context;

    private InstallTimeStore(Context context)
    {
        this.context = context;
    }

    public static InstallTimeStore getInstance(Context context)
    {
        if (instance == null)
        {
            // The first caller's context is kept for the process; contexts passed in later calls
            // are ignored.
            instance = new InstallTimeStore(context);
        }
        return instance;
    }

    public long getInstallTime()
    {
        return Prefs.getInstance(context).getLong("install_time", 0L);
    }

    public void setInstallTime(long time)
    {
        Prefs.getInstance(context).putLong("install_time", time);
    }
}
