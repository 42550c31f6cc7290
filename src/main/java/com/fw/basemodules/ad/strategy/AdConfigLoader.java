package com.fw.basemodules.ad.strategy;

import android.content.Context;

/**
 * Loads ad config for the module; BaseConfig keeps the one setup creates.
 */
public final class AdConfigLoader
{
    public AdConfigLoader(Context context)
    {
    }
}
