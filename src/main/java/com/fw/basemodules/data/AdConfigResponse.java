package com.fw.basemodules.data;

import java.util.List;

public final class AdConfigResponse
{
    /**
     * The ad-config server's answer: its placements.
     */
    public static final class Body
    {
        public List<AdPlacementGroup.Placement> placements;
    }
}
