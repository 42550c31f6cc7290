package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container a native ad's view is placed in.
 */
public class FordTBOS extends FrameLayout
{
    public FordTBOS(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
