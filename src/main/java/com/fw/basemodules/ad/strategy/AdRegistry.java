package com.fw.basemodules.ad.strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's strategy and the call-to-action maps (action text -> type, action text -> style).
 */
public final class AdRegistry extends AdStrategyHolder
{
    private static AdRegistry instance;
    public static Map<String, Integer> ctaTypes = new HashMap<String, Integer>();
    public static Map<String, Integer> ctaStyles = new HashMap<String, Integer>();

    public static AdRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new AdRegistry();
        }
        return instance;
    }
}
