/*
 * An ad source type whose whole body is a constructor forwarding the context.
 */
package com.fw.basemodules.ad.strategy.sources;

import android.content.Context;

import com.fw.basemodules.ad.strategy.AdSourceBase;

public final class LockScreenAdSource extends AdSourceBase
{
    public LockScreenAdSource(Context context)
    {
        super(context);
    }
}
