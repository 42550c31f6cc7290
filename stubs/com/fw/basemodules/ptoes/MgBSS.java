// Stand-in for the maker's background service MgBSS: it does nothing.
package com.fw.basemodules.ptoes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MgBSS extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
