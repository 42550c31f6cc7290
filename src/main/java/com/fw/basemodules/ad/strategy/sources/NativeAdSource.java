/*
 * An ad source type with no added fields or methods; context passes up.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class NativeAdSource extends AdSourceBase
{
    public NativeAdSource(Context context)
    {
        super(context);
    }
}
