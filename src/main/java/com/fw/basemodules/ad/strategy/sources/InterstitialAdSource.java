/*
 * An ad source type defining nothing but a constructor that passes context upward.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class InterstitialAdSource extends AdSourceBase
{
    public InterstitialAdSource(Context context)
    {
        super(context);
    }
}
