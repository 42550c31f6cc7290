/*
 * An ad source type; the constructor forwards context and nothing else is defined.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class CleanAdSource extends AdSourceBase
{
    public CleanAdSource(Context context)
    {
        super(context);
    }
}
