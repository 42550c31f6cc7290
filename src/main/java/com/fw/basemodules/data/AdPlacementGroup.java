package com.fw.basemodules.data;

import java.util.List;

public final class AdPlacementGroup
{
    /**
     * The units configured for one ad type.
     */
    public static final class Placement
    {
        public int type;
        public boolean enabled;
        public List<AdUnit.Config> units;
    }
}
