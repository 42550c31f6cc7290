// Stand-in for MoPub's ClientMetadata: one instance per process, holding nothing.
package com.fw.basemodules.ad.mopub.base.common;

import android.content.Context;

public final class ClientMetadata
{
    private static ClientMetadata instance;

    public static ClientMetadata getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ClientMetadata();
        }
        return instance;
    }
}
