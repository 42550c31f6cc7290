package com.fw.basemodules.utils;

public final class FeatureFlags
{
    /**
     * Whether native ads get a call-to-action type and style from AdRegistry's maps.
     */
    public static boolean ctaEnabled;
}
