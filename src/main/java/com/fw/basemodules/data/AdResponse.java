package com.fw.basemodules.data;

public final class AdResponse
{
    /**
     * A served native ad: its unit.
     */
    public static final class Payload
    {
        public AdUnit.Config unit;
    }
}
