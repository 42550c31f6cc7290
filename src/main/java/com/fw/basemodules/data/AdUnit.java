package com.fw.basemodules.data;

import java.util.List;

public final class AdUnit
{
    /**
     * One configured ad unit: a URL, or else its creatives.
     */
    public static final class Config
    {
        public String url;
        public int ratio;
        public int weight;
        public int limit;
        public int type;
        public String id;
        public int timeoutSec;
        public int count;
        public int interval;
        public int flags;
        public List<CreativeData.Creative> creatives;
    }
}
