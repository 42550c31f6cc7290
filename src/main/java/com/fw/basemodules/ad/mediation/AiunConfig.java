/*
 * An ad source with no behaviour beyond passing its context up.
 */
package com.fw.basemodules.ad.mediation;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class AiunConfig extends AdSourceBase
{
    public AiunConfig(Context context)
    {
        super(context);
    }
}
