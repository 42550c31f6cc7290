// Stand-in for the maker's promo loader: there is no promo server, so a load finds nothing.
package com.fw.basemodules.wp;

import android.content.Context;

public final class PromoLoader
{
    public PromoLoader(Context context)
    {
    }

    public void load()
    {
    }
}
