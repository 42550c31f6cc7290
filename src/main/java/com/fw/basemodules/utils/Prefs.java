/*
 * Process-wide holder for one private preferences file: getInstance builds it on first use, and
 * the accessors read and write through the shared SharedPreferences object.
 */
package com.fw.basemodules.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's own preferences file.
 */
public final class Prefs
{
    public static Prefs instance;
    public SharedPreferences sharedPreferences;

    private Prefs(Context context)
    {
        sharedPreferences = context.getSharedPreferences("basemodules", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context)
    {
        if (instance == null)
        {
            // The application context is kept so the singleton does not hold the activity or
            // service that first asked for it.
            instance = new Prefs(context.getApplicationContext());
        }
        return instance;
    }

    public long getLong(String key, long defValue)
    {
        return sharedPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value)
    {
        // apply writes to disk in the background, and a getLong right after already sees the new
        // value.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * The install referrer once one has been stored; null before.
     */
    public String getReferrer()
    {
        return sharedPreferences.getString("referrer", null);
    }
}
