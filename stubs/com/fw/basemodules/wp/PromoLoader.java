// Stand-in for the maker's promo loader: there is no promo server, so a load finds nothing.
package com.fw.basemodules.wp;

import android.content.Context;

public final class PromoLoader
{
    private final Context context;

    public PromoLoader(Context context)
    {
        this.context = context;
    }

    public void load()
    {
    }
}
