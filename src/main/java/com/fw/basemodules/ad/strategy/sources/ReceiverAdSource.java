/*
 * An ad source type adding no behaviour, only a constructor handing context to AdSourceBase.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class ReceiverAdSource extends AdSourceBase
{
    public ReceiverAdSource(Context context)
    {
        super(context);
    }
}
