/*
 * An ad source type with no members beyond a constructor forwarding context.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class BoostAdSource extends AdSourceBase
{
    public BoostAdSource(Context context)
    {
        super(context);
    }
}
