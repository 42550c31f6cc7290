/*
 * An ad source type; all it does is forward the context to AdSourceBase.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class SplashAdSource extends AdSourceBase
{
    public SplashAdSource(Context context)
    {
        super(context);
    }
}
