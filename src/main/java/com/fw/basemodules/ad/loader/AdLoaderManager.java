package com.fw.basemodules.ad.loader;

import android.content.Context;

import java.util.HashMap;

/**
 * The ad loaders per ad type, each keyed by its network (1 = Facebook native).
 */
public final class AdLoaderManager
{
    public static AdLoaderManager instance;
    private final Context context;
    public HashMap<Integer, HashMap<Integer, AdLoader>> loaders = new HashMap<Integer, HashMap<Integer, AdLoader>>();

    private AdLoaderManager(Context context)
    {
        this.context = context;
    }

    public static AdLoaderManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AdLoaderManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts a Facebook native ad load for adType, replacing the one loaded before.
     */
    public void load(int adType)
    {
        HashMap<Integer, AdLoader> slot = loaders.get(adType);
        if (slot == null)
        {
            slot = new HashMap<Integer, AdLoader>();
            loaders.put(adType, slot);
        }
        AdLoader loader = new FbNativeAdLoader(context, adType);
        slot.put(1, loader);
        loader.load();
    }
}
