package com.fw.basemodules.ad.strategy;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the module's actions as broadcasts that only this app receives.
 */
public final class ActionSender
{
    private final Context context;

    public ActionSender(Context context)
    {
        this.context = context;
    }

    public void send(String action)
    {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
