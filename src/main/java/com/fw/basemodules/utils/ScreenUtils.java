package com.fw.basemodules.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ScreenUtils
{
    private static final String LAST_LOCKED = "last_screen_locked_time";
    private static Context watched;

    /**
     * Whether the keyguard is showing now. Each time it is, and each time the user unlocks the
     * screen, the time is stored, so isScreenLockedRecently can tell later how long ago the
     * screen was locked.
     */
    public static boolean isScreenLocked(Context context)
    {
        if (watched != context.getApplicationContext())
        {
            watched = context.getApplicationContext();
            watched.registerReceiver(new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    Prefs.getInstance(context).putLong(LAST_LOCKED, System.currentTimeMillis());
                }
            }, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = keyguardManager.isKeyguardLocked();
        if (locked)
        {
            Prefs.getInstance(context).putLong(LAST_LOCKED, System.currentTimeMillis());
        }
        return locked;
    }

    /**
     * True when the screen is locked now or was seen locked within the last windowMs.
     */
    public static boolean isScreenLockedRecently(Context context, long windowMs)
    {
        return isScreenLocked(context)
                || System.currentTimeMillis() - Prefs.getInstance(context).getLong(LAST_LOCKED, 0L) <= windowMs;
    }
}
