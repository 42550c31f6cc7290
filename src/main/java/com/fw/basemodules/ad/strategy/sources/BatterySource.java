/*
 * An ad source type adding nothing; its constructor just forwards the context.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class BatterySource extends AdSourceBase
{
    public BatterySource(Context context)
    {
        super(context);
    }
}
