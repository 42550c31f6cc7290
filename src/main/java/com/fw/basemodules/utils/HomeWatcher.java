/*
 * Turns the system's close-dialogs broadcast into home-key callbacks: startWatch registers a
 * receiver, and each broadcast calls whichever listener is set at that moment, so the listener may
 * be set before or after watching starts.
 */
package com.fw.basemodules.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener about home key presses: the system closes its dialogs with reason
 * "homekey" when home is pressed.
 */
public final class HomeWatcher
{
    private final Context context;
    private HomeKeyListener listener;

    public HomeWatcher(Context context)
    {
        this.context = context;
    }

    public void setOnHomePressedListener(HomeKeyListener listener)
    {
        this.listener = listener;
    }

    public void startWatch()
    {
        context.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // equals is called on the literal, so a broadcast with no reason extra is ignored
                // instead of throwing.
                if ("homekey".equals(intent.getStringExtra("reason")) && listener != null)
                {
                    listener.onHomeKeyPressed();
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
