/*
 * An ad source type with no own state; the context goes to the base.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class ExitAdSource extends AdSourceBase
{
    public ExitAdSource(Context context)
    {
        super(context);
    }
}
