package com.fw.basemodules.ad.loader;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.config.AdConfig;

import java.util.ArrayList;

/**
 * Loads a Facebook native ad; the ad type names its placement.
 */
public final class FbNativeAdLoader extends AdLoader
{
    private final int adType;
    private NativeAd nativeAd;

    public FbNativeAdLoader(Context context, int adType)
    {
        super(context);
        this.adType = adType;
    }

    @Override
    public void load()
    {
        nativeAd = new NativeAd(context, String.valueOf(adType));
        nativeAd.loadAd();
    }

    /**
     * The ad once it has loaded; null before, or when the network had no fill.
     */
    public NativeAd getNativeAd()
    {
        return nativeAd != null && nativeAd.isAdLoaded() ? nativeAd : null;
    }

    @Override
    public AdConfig.AdSource getAdSource()
    {
        NativeAd ad = getNativeAd();
        if (ad == null || ad.getAdCoverImage() == null)
        {
            return null;
        }
        AdConfig.Image image = new AdConfig.Image();
        image.imageUrl = ad.getAdCoverImage().getUrl();
        AdConfig.AdSource source = new AdConfig.AdSource();
        source.images = new ArrayList<AdConfig.Image>();
        source.images.add(image);
        return source;
    }
}
