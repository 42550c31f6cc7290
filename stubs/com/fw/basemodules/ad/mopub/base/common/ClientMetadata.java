// Small replacement for MoPub's ClientMetadata: the few device and app facts, read once.
package com.fw.basemodules.ad.mopub.base.common;

import android.content.Context;
import android.os.Build;

public final class ClientMetadata
{
    private static ClientMetadata instance;
    public final String packageName;
    public final String deviceManufacturer;
    public final String deviceModel;
    public final int sdkVersion;

    private ClientMetadata(Context context)
    {
        packageName = context.getPackageName();
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public static ClientMetadata getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ClientMetadata(context.getApplicationContext());
        }
        return instance;
    }
}
