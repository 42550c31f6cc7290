/*
 * Maps a Facebook NativeAd's call-to-action text to an integer CTA type or style, using lookup
 * tables held on AdRegistry. Both methods return 0 when FeatureFlags.ctaEnabled is off. They
 * return 2 when the ad, its call-to-action text, the table or the table entry is missing.
 */
package com.fw.basemodules.ad.model;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.strategy.AdRegistry;
import com.fw.basemodules.utils.FeatureFlags;

public final class NativeAdHelper
{
    /**
     * A non-null argument must be a NativeAd, or the cast throws ClassCastException. For example,
     * if ctaTypes maps "Install" to 1, an "Install" ad gives 1, and an unmapped text gives 2.
     */
    public static int getCtaTypeForAd(Object o)
    {
        int ctaType;
        if (FeatureFlags.ctaEnabled)
        {
            if (o != null)
            {
                NativeAd ad = (NativeAd) o;
                ctaType = ad.getAdCallToAction() != null && AdRegistry.ctaTypes != null
                        ? (AdRegistry.ctaTypes.get(ad.getAdCallToAction()) != null
                        ? AdRegistry.ctaTypes.get(ad.getAdCallToAction()) : 2) : 2;
            }
            else
            {
                ctaType = 2;
            }
        }
        else ctaType = 0;
        return ctaType;
    }

    /**
     * Follows the same rules as getCtaTypeForAd but reads the ctaStyles table, so one
     * call-to-action text can map to different type and style values.
     */
    public static int getCtaStyleForAd(Object o)
    {
        int ctaStyle;
        if (FeatureFlags.ctaEnabled)
        {
            if (o != null)
            {
                NativeAd ad = (NativeAd) o;
                ctaStyle = ad.getAdCallToAction() != null && AdRegistry.ctaStyles != null
                        ? (AdRegistry.ctaStyles.get(ad.getAdCallToAction()) != null
                        ? AdRegistry.ctaStyles.get(ad.getAdCallToAction()) : 2) : 2;
            }
            else
            {
                ctaStyle = 2;
            }
        }
        else ctaStyle = 0;
        return ctaStyle;
    }
}
