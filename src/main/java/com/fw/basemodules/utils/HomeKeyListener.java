/*
 * Callback that HomeWatcher calls each time its receiver sees a home press.
 */
package com.fw.basemodules.utils;

public interface HomeKeyListener
{
    void onHomeKeyPressed();
}
