package com.fw.basemodules.utils;

import android.app.KeyguardManager;
import android.content.Context;

public final class ScreenUtils
{
    private static final String LAST_LOCKED = "last_screen_locked_time";

    /**
     * Whether the keyguard is showing now. Each time it is, the time is stored, so
     * isScreenLockedRecently can tell later how long ago the screen was locked.
     */
    public static boolean isScreenLocked(Context context)
    {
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
