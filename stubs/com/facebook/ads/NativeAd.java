// Stand-in for Facebook Audience Network's NativeAd: there is no ad network here, so a load
// never fills and the ad has no call to action or cover image.
package com.facebook.ads;

import android.content.Context;

public class NativeAd
{
    public static class Image
    {
        public String getUrl()
        {
            return null;
        }
    }

    public NativeAd(Context context, String placementId)
    {
    }

    /**
     * No network answers: the ad stays unloaded.
     */
    public void loadAd()
    {
    }

    public boolean isAdLoaded()
    {
        return false;
    }

    public String getAdCallToAction()
    {
        return null;
    }

    public Image getAdCoverImage()
    {
        return null;
    }
}
