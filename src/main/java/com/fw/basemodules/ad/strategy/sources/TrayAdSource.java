/*
 * An ad source type defining no state; the context is stored by AdSourceBase.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class TrayAdSource extends AdSourceBase
{
    public TrayAdSource(Context context)
    {
        super(context);
    }
}
