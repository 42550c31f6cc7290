package com.fw.basemodules.ad.model;

/**
 * One creative of an ad item; type 1 is a URL in value.
 */
public final class AdCreative implements Comparable<AdCreative>
{
    public int type;
    public String value;
    public int flag;
    public int weight;
    public int order;
    public String extra1;
    public String extra2;

    /**
     * Lower order first.
     */
    @Override
    public int compareTo(AdCreative other)
    {
        return Integer.compare(order, other.order);
    }
}
