package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

/**
 * The home-key ad: shown on a home press soon after the screen was unlocked.
 */
public final class HomeKeySource extends AdSourceBase
{
    public HomeKeySource(Context context)
    {
        super(context);
    }

    /**
     * How long after the screen was locked a home press still counts, in ms.
     */
    public long getWindow()
    {
        return 60 * 1000L;
    }
}
