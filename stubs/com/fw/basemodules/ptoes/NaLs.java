// Stand-in for the maker's background service NaLs: it does nothing.
package com.fw.basemodules.ptoes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NaLs extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
