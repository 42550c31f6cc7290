// Stand-in for the maker's third-party ad tracking: it takes the events posted on the event bus
// and tracks nothing.
package com.fw.basemodules.ad.tp;

import android.content.Context;

public final class TrackingManager
{
    public static TrackingManager instance;

    public TrackingManager(Context context)
    {
    }

    /**
     * The event bus delivers every posted event here.
     */
    public void onEvent(Object event)
    {
    }
}
