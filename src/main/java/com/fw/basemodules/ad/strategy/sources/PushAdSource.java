/*
 * An ad source type; its constructor forwards context and it defines nothing more.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class PushAdSource extends AdSourceBase
{
    public PushAdSource(Context context)
    {
        super(context);
    }
}
