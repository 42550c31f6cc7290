/*
 * An ad source type with just a constructor that passes its context to the base.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class ShortcutAdSource extends AdSourceBase
{
    public ShortcutAdSource(Context context)
    {
        super(context);
    }
}
