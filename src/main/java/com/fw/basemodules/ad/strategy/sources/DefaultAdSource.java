/*
 * An ad source type that only hands its context to AdSourceBase.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class DefaultAdSource extends AdSourceBase
{
    public DefaultAdSource(Context context)
    {
        super(context);
    }
}
