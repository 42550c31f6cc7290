// Stand-in for the maker's referrer fetch from a deferred app link: no referrer service here,
// so nothing is stored.
package com.fw.basemodules.referrer;

import android.content.Context;

import com.facebook.applinks.AppLinkData;

public final class ReferrerFetcher$1 implements Runnable
{
    public ReferrerFetcher$1(Context context, AppLinkData appLinkData)
    {
    }

    @Override
    public void run()
    {
    }
}
