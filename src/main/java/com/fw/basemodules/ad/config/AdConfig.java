package com.fw.basemodules.ad.config;

import java.util.List;

public final class AdConfig
{
    /**
     * What a loaded ad shows: its images.
     */
    public static final class AdSource
    {
        public List<Image> images;
    }

    public static final class Image
    {
        public String imageUrl;
    }
}
