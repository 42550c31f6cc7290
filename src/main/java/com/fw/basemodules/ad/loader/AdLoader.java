package com.fw.basemodules.ad.loader;

import android.content.Context;

import com.fw.basemodules.ad.config.AdConfig;

/**
 * Loads one ad from one network.
 */
public abstract class AdLoader
{
    protected final Context context;

    public AdLoader(Context context)
    {
        this.context = context;
    }

    public abstract void load();

    /**
     * The loaded ad's images; null while no ad is loaded.
     */
    public abstract AdConfig.AdSource getAdSource();
}
