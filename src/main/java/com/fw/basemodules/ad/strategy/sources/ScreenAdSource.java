/*
 * An ad source type that keeps nothing of its own beyond AdSourceBase's context.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class ScreenAdSource extends AdSourceBase
{
    public ScreenAdSource(Context context)
    {
        super(context);
    }
}
