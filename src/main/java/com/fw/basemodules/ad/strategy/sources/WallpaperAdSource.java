/*
 * An ad source type with no logic of its own; the constructor forwards context upward.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class WallpaperAdSource extends AdSourceBase
{
    public WallpaperAdSource(Context context)
    {
        super(context);
    }
}
