/*
 * An ad source whose only code is the constructor handing context upward.
 */
package com.fw.basemodules.ad.mediation;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class NotifyAdSource extends AdSourceBase
{
    public NotifyAdSource(Context context)
    {
        super(context);
    }
}
