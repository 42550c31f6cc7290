package com.fw.basemodules.ad.strategy;

public class AdStrategyHolder
{
    /**
     * The app's strategy; setup needs it set first.
     */
    public AdStrategy strategy;
}
