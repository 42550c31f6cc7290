/*
 * Fetches per-key ad config JSON from AdConfigServer and caches the raw text in Prefs under
 * "ad_config_" plus the key. It parses either the fresh or the cached text into a body of
 * placements, each with its units and their creatives. fetch writes the cache only after a
 * non-null answer, so a failed request leaves the last stored copy for getCached. Both paths share
 * one parser, which returns null on missing or malformed JSON.
 */
package com.fw.basemodules.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fw.basemodules.data.AdConfigResponse;
import com.fw.basemodules.data.AdPlacementGroup;
import com.fw.basemodules.data.AdUnit;
import com.fw.basemodules.data.CreativeData;
import com.fw.basemodules.utils.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ad config per key: fetched from the ad-config server, its JSON answer cached in Prefs.
 */
public final class AdConfigStore
{
    private final SharedPreferences prefs;

    public AdConfigStore(Context context)
    {
        // Uses the preferences that Prefs holds, so these keys sit beside the module's other
        // stored values.
        prefs = Prefs.getInstance(context).sharedPreferences;
    }

    /**
     * Asks the server for the config under key and caches the answer; null when it has none.
     */
    public AdConfigResponse.Body fetch(String key)
    {
        String json = AdConfigServer.request(key);
        if (json == null)
        {
            return null;
        }
        // The raw text is stored before parsing, so malformed text is cached too. getCached then
        // keeps returning null until a later fetch replaces it. For example, key "splash" is
        // stored as "ad_config_splash".
        prefs.edit().putString("ad_config_" + key, json).apply();
        return parse(json);
    }

    /**
     * The last config fetched under key; null when none was cached or it cannot be read.
     */
    public AdConfigResponse.Body getCached(String key)
    {
        return parse(prefs.getString("ad_config_" + key, null));
    }

    private static AdConfigResponse.Body parse(String json)
    {
        if (json == null)
        {
            return null;
        }
        try
        {
            AdConfigResponse.Body body = new AdConfigResponse.Body();
            body.placements = new ArrayList<AdPlacementGroup.Placement>();
            // A missing "placements" array gives an empty body, not null. Only text that is not a
            // JSON object, or a non-object entry, ends in the catch and returns null.
            JSONArray placements = new JSONObject(json).optJSONArray("placements");
            for (int i = 0; placements != null && i < placements.length(); i++)
            {
                JSONObject p = placements.getJSONObject(i);
                AdPlacementGroup.Placement placement = new AdPlacementGroup.Placement();
                // The opt getters fill absent fields with 0 for ints and false for booleans, so a
                // placement without "enabled" counts as disabled.
                placement.type = p.optInt("type");
                placement.enabled = p.optBoolean("enabled");
                placement.units = new ArrayList<AdUnit.Config>();
                JSONArray units = p.optJSONArray("units");
                for (int j = 0; units != null && j < units.length(); j++)
                {
                    placement.units.add(parseUnit(units.getJSONObject(j)));
                }
                body.placements.add(placement);
            }
            return body;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static AdUnit.Config parseUnit(JSONObject u) throws JSONException
    {
        AdUnit.Config unit = new AdUnit.Config();
        // The null fallback keeps an absent string field null instead of empty.
        unit.url = u.optString("url", null);
        unit.ratio = u.optInt("ratio");
        unit.weight = u.optInt("weight");
        unit.limit = u.optInt("limit");
        unit.type = u.optInt("type");
        unit.id = u.optString("id", null);
        unit.timeoutSec = u.optInt("timeoutSec");
        unit.count = u.optInt("count");
        unit.interval = u.optInt("interval");
        unit.flags = u.optInt("flags");
        // Without a "creatives" array the unit's creatives are left as AdUnit.Config made them.
        // Placements, by contrast, always get a fresh list.
        JSONArray creatives = u.optJSONArray("creatives");
        if (creatives != null)
        {
            unit.creatives = new ArrayList<CreativeData.Creative>();
            for (int k = 0; k < creatives.length(); k++)
            {
                JSONObject c = creatives.getJSONObject(k);
                CreativeData.Creative creative = new CreativeData.Creative();
                creative.type = c.optInt("type");
                creative.value = c.optString("value", null);
                creative.flag = c.optInt("flag");
                creative.weight = c.optInt("weight");
                creative.order = c.optInt("order");
                creative.extra1 = c.optString("extra1", null);
                creative.extra2 = c.optString("extra2", null);
                unit.creatives.add(creative);
            }
        }
        return unit;
    }
}
