// Stand-in for the Facebook SDK's AppLinkData: no deferred app link exists here, so the
// handler is told null.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData
{
    public interface CompletionHandler
    {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler)
    {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }
}
