// Stand-in for the ad-config server that AdConfigStore asks: it answers no config.
package com.fw.basemodules.ad.config;

public final class AdConfigServer
{
    /**
     * The config's JSON for key; null: the server has none.
     */
    public static String request(String key)
    {
        return null;
    }
}
