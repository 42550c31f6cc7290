/*
 * An ad source type whose only code passes the context to AdSourceBase.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class AppWallAdSource extends AdSourceBase
{
    public AppWallAdSource(Context context)
    {
        super(context);
    }
}
