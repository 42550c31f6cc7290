// Stand-in for the maker's install-referrer fetch: no referrer service here, so nothing is stored.
package com.fw.basemodules.referrer;

import android.content.Context;

public final class ReferrerHelper
{
    public static void fetch(Context context)
    {
    }
}
