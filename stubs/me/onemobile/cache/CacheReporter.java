// Stand-in for the maker's cache reporting service: the report goes nowhere.
package me.onemobile.cache;

import android.content.Context;

public final class CacheReporter
{
    public static void report(Context context, String versionCode, String locale)
    {
    }
}
