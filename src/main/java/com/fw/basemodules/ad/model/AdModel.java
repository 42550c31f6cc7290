package com.fw.basemodules.ad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of one ad type, built by AdBuilder: its items, heaviest first.
 */
public final class AdModel
{
    public int type;
    public List<Item> items;

    public static final class Item implements Comparable<Item>
    {
        public int ratio;
        public int weight;
        public int type;
        public int limit;
        public String id;
        public long timeoutMs;
        public int count;
        public int interval;
        public int flags;
        public List<AdCreative> creatives = new ArrayList<AdCreative>();

        /**
         * Heavier items first.
         */
        @Override
        public int compareTo(Item other)
        {
            return Integer.compare(other.weight, weight);
        }
    }
}
