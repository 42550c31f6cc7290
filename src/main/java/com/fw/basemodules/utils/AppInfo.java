package com.fw.basemodules.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;

/**
 * The app and the device it runs on, summed up once per process for feedback and reports.
 */
public final class AppInfo
{
    public static AppInfo instance;
    public String summary;

    public static void init(Context context)
    {
        init(context, null);
    }

    /**
     * Runs once: later calls keep the first summary. No caller passes a channel.
     */
    public static void init(Context context, String channel)
    {
        if (instance != null)
        {
            return;
        }
        AppInfo info = new AppInfo();
        String version = "";
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        info.summary = "App: " + context.getPackageName() + " " + version
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nLocale: " + Locale.getDefault();
        instance = info;
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (Exception e)
        {
            return 0;
        }
    }
}
