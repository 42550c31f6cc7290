/*
 * Plain data for one creative in an ad unit's creatives list, with no logic of its own.
 */
package com.fw.basemodules.data;

public final class CreativeData
{
    public static final class Creative
    {
        public int type;
        public String value;
        public int flag;
        public int weight;
        public int order;
        public String extra1;
        public String extra2;
    }
}
