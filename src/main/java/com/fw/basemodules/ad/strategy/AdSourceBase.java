/*
 * Base for the ad sources; it holds only their context.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;

public class AdSourceBase
{
    public Context context;

    public AdSourceBase(Context context)
    {
        this.context = context;
    }
}
