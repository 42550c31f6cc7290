/*
 * Keeps one list of ad sources for the process, created on the first getInstance call. Sources are
 * appended in call order and nothing here removes them.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Every ad source registered for this process, in the order added.
 */
public final class AdManager
{
    public static AdManager instance;
    public List<AdSourceBase> sources = new ArrayList<AdSourceBase>();

    public static AdManager getInstance(Context context)
    {
        // The context argument is not used here.
        if (instance == null)
        {
            instance = new AdManager();
        }
        return instance;
    }

    public void addSource(AdSourceBase source)
    {
        sources.add(source);
    }

    public void addSources(List<AdSourceBase> sources)
    {
        // Appends every element, so a source added twice appears twice.
        this.sources.addAll(sources);
    }
}
