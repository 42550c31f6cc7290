/*
 * An ad source type whose constructor hands context up and nothing more.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class ToolbarAdSource extends AdSourceBase
{
    public ToolbarAdSource(Context context)
    {
        super(context);
    }
}
