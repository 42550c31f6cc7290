/*
 * Turns ad configuration into AdModel objects. LoadTask fetches the config stored under key "5"
 * from AdConfigStore on a background thread, passes it to buildFromConfig, and hands a non-null
 * result to its listener on completion. buildFromConfig takes the first placement matching the ad
 * type and maps each of its units to an item, then sorts the items. buildFromNative wraps a single
 * unit URL from a response payload into a one-item model.
 */
package com.fw.basemodules.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.fw.basemodules.ad.config.AdConfigStore;
import com.fw.basemodules.data.AdConfigResponse;
import com.fw.basemodules.data.AdPlacementGroup;
import com.fw.basemodules.data.AdResponse;
import com.fw.basemodules.data.AdUnit;
import com.fw.basemodules.data.CreativeData;
import com.fw.basemodules.utils.OmAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AdBuilder
{
    /**
     * Called only with a non-null model. When no model can be built, the listener is never called
     * and gets no failure signal.
     */
    public interface AdLoadListener
    {
        void onAdLoaded(AdModel adModel);
    }

    /**
     * The constructor only stores its arguments. All config work happens in doInBackground, and
     * delivery happens in onPostExecute.
     */
    public static final class LoadTask extends OmAsyncTask<Void, Void, AdModel>
    {
        final Context context;
        final int adType;
        final AdLoadListener listener;

        public LoadTask(Context context, int adType, AdLoadListener listener)
        {
            super();
            this.context = context;
            this.adType = adType;
            this.listener = listener;
        }

        @Override
        protected final AdModel doInBackground(Void... params)
        {
            AdConfigStore configStore = new AdConfigStore(context);
            // A null result here makes buildFromConfig fall back to the cached config for the same
            // key.
            AdConfigResponse.Body config = configStore.fetch("5");
            return buildFromConfig(context, this.adType, config);
        }

        @Override
        protected final void onPostExecute(AdModel model)
        {
            super.onPostExecute(model);
            if (this.listener != null && model != null)
            {
                this.listener.onAdLoaded(model);
            }
        }
    }

    /**
     * Returns null unless the payload has a unit with a non-empty URL. Otherwise it builds one
     * item of type 1 holding one URL creative with flag 1 and weight 100.
     */
    public static AdModel buildFromNative(AdResponse.Payload payload, int adType)
    {
        if (payload != null)
        {
            AdUnit.Config unit = payload.unit;
            if (unit != null && !TextUtils.isEmpty(unit.url))
            {
                AdModel model = new AdModel();
                model.type = adType;
                model.items = new ArrayList<AdModel.Item>();

                AdModel.Item item = new AdModel.Item();
                item.ratio = unit.ratio;
                item.weight = unit.weight;
                item.type = 1;

                AdCreative creative = new AdCreative();
                creative.type = 1;
                creative.value = unit.url;
                creative.flag = 1;
                creative.weight = 100;

                item.creatives.add(creative);
                model.items.add(item);
                return model;
            }
        }
        return null;
    }

    public static AdModel buildFromConfig(Context context, int adType, AdConfigResponse.Body config)
    {
        if (config == null)
        {
            // Falls back to the cached config under the same "5" key.
            config = (new AdConfigStore(context)).getCached("5");
        }

        if (config != null && config.placements.size() > 0)
        {
            Iterator<AdPlacementGroup.Placement> iterator = config.placements.iterator();
            while (iterator.hasNext())
            {
                AdPlacementGroup.Placement placement = iterator.next();

                // Placements with a matching type but no units are skipped. The first matching
                // placement with units decides the result, and a disabled one returns null without
                // looking at later placements.
                if (placement.type == adType && placement.units.size() > 0)
                {
                    if (!placement.enabled)
                    {
                        return null;
                    }

                    AdModel model = new AdModel();
                    model.type = adType;
                    model.items = new ArrayList<AdModel.Item>();

                    for (AdUnit.Config unit : placement.units)
                    {
                        AdModel.Item item = new AdModel.Item();

                        // A unit's URL takes precedence over its creative list. A unit with
                        // neither still adds an item with no creatives.
                        if (!TextUtils.isEmpty(unit.url))
                        {
                            AdCreative creative = new AdCreative();
                            creative.type = 1;
                            creative.value = unit.url;
                            creative.flag = 1;
                            creative.weight = 100;
                            item.creatives.add(creative);
                        }
                        else if (unit.creatives != null)
                        {
                            for (CreativeData.Creative unit_creative : unit.creatives)
                            {
                                AdCreative creative = new AdCreative();
                                creative.type = unit_creative.type;
                                creative.value = unit_creative.value;
                                creative.flag = unit_creative.flag;
                                creative.weight = unit_creative.weight;
                                creative.order = unit_creative.order;
                                creative.extra1 = unit_creative.extra1;
                                creative.extra2 = unit_creative.extra2;
                                item.creatives.add(creative);
                            }
                            // Creatives are ordered by AdCreative's own ordering, so later code
                            // sees them sorted rather than in config order.
                            Collections.sort(item.creatives);
                        }

                        // Each numeric field is parsed separately. A non-numeric value prints the
                        // error and leaves that field at its default while the other fields are
                        // still set: weight "abc" with ratio "3" yields ratio 3.
                        try
                        {
                            item.weight = Integer.valueOf(unit.weight);
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            item.ratio = Integer.valueOf(unit.ratio);
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            item.limit = Integer.valueOf(unit.limit);
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }

                        item.type = unit.type;
                        item.id = unit.id;
                        // Converts seconds to milliseconds in long arithmetic, so 5 becomes 5000
                        // and large values cannot overflow int.
                        item.timeoutMs = unit.timeoutSec * 1000L;
                        item.count = unit.count;
                        item.interval = unit.interval;
                        item.flags = unit.flags;
                        model.items.add(item);
                    }
                    // The matching placement has at least one unit, so at least one item exists
                    // and the items are sorted by AdModel.Item's ordering.
                    if (model.items != null && model.items.size() > 0)
                    {
                        Collections.sort(model.items);
                    }
                    return model;
                }
            }
        }
        return null;
    }
}
