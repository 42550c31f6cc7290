/*
 * An ad source type with no members of its own besides the constructor.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class TimeAdSource extends AdSourceBase
{
    public TimeAdSource(Context context)
    {
        super(context);
    }
}
