package com.fw.basemodules.ad.model;

import android.content.Context;

import com.fw.basemodules.ad.config.AdConfigStore;
import com.fw.basemodules.data.AdConfigResponse;
import com.fw.basemodules.utils.OmAsyncTask;

/**
 * Fetches the ad config for key "5" in the background and builds a model for one ad type.
 */
public final class AdBuilder$1 extends OmAsyncTask
{
    final Context context;
    final int adType;
    final AdBuilder.AdLoadListener listener;

    public AdBuilder$1(Context context, int adType, AdBuilder.AdLoadListener listener)
    {
        super();
        this.context = context;
        this.adType = adType;
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        Context ctx = this.context;
        AdConfigStore configStore = new AdConfigStore(ctx);
        // A null fetch result makes buildFromConfig fall back to the cached copy.
        AdConfigResponse.Body config = (AdConfigResponse.Body) configStore.fetch("5");
        return AdBuilder.buildFromConfig(ctx, this.adType, config);
    }

    @Override
    protected final void onPostExecute(Object o)
    {
        AdModel model = (AdModel) o;
        super.onPostExecute(model);
        // The listener is not called when no model could be built, so callers get no failure
        // callback.
        if (this.listener != null && model != null)
        {
            this.listener.onAdLoaded(model);
        }
    }
}
