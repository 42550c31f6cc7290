package com.fw.basemodules.ad.strategy;

import java.util.List;

/**
 * The app's own ad sources, added after the built-in ones.
 */
public interface AdStrategy
{
    List<AdSourceBase> getSources();
}
