/*
 * Checks how AdBuilder turns ad config into AdModel items from three inputs: JSON cached in Prefs,
 * a config body's placements and a native payload. It also checks how NativeAdHelper maps an ad's
 * call-to-action text to a type and a style. The CTA flag and the two static CTA maps are reset
 * before each test because they are static and outlive a test.
 */
package com.fw.basemodules.ad.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.strategy.AdRegistry;
import com.fw.basemodules.data.AdConfigResponse;
import com.fw.basemodules.data.AdPlacementGroup;
import com.fw.basemodules.data.AdResponse;
import com.fw.basemodules.data.AdUnit;
import com.fw.basemodules.data.CreativeData;
import com.fw.basemodules.utils.FeatureFlags;
import com.fw.basemodules.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBuilderTest {
    Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        Prefs.instance = null;
        FeatureFlags.ctaEnabled = false;
        AdRegistry.ctaTypes = new HashMap<>();
        AdRegistry.ctaStyles = new HashMap<>();
    }

    List<AdModel> load(int adType) {
        List<AdModel> got = new ArrayList<>();
        // Runnable::run makes the task's background work run on the test thread. Idling the main
        // looper then delivers what the task posts back, so the models have reached got before it
        // is returned.
        new AdBuilder.LoadTask(app, adType, got::add).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    @Test
    public void buildsModelsFromCachedConfigAndNativePayload() {
        // With nothing cached, the task yields no model.
        assertTrue(load(3).isEmpty());
        Prefs.getInstance(app).sharedPreferences.edit().putString("ad_config_5", "{\"placements\":[{\"type\":3,"
                + "\"enabled\":true,\"units\":[{\"id\":\"u\",\"weight\":5,\"timeoutSec\":30,\"creatives\":"
                + "[{\"type\":2,\"value\":\"v\",\"order\":1}]}]}]}").commit();
        List<AdModel> got = load(3);
        AdModel.Item item = got.get(0).items.get(0);
        assertEquals("u", item.id);
        // timeoutSec 30 becomes 30 * 1000 = 30000 ms.
        assertEquals(30000, item.timeoutMs);
        assertEquals("v", item.creatives.get(0).value);

        AdResponse.Payload payload = new AdResponse.Payload();
        payload.unit = new AdUnit.Config();
        // A payload whose unit has no url gives no model.
        assertNull(AdBuilder.buildFromNative(payload, 1));
        payload.unit.url = "http://ad";
        payload.unit.weight = 9;
        AdModel model = AdBuilder.buildFromNative(payload, 1);
        assertEquals(9, model.items.get(0).weight);
        // The url becomes the item's only creative, and the unit's weight is kept.
        assertEquals("http://ad", model.items.get(0).creatives.get(0).value);
    }

    /**
     * Each creative's value is "c" plus its order, so the resulting order can be read off the
     * values.
     */
    static AdUnit.Config unit(String url, int weight, int... orders) {
        AdUnit.Config unit = new AdUnit.Config();
        unit.url = url;
        unit.weight = weight;
        unit.creatives = new ArrayList<>();
        for (int order : orders) {
            CreativeData.Creative c = new CreativeData.Creative();
            c.order = order;
            c.value = "c" + order;
            unit.creatives.add(c);
        }
        return unit;
    }

    static AdPlacementGroup.Placement placement(boolean enabled, AdUnit.Config... units) {
        AdPlacementGroup.Placement p = new AdPlacementGroup.Placement();
        // Every placement built here has type 2, so a lookup for any other type finds none.
        p.type = 2;
        p.enabled = enabled;
        p.units = Arrays.asList(units);
        return p;
    }

    @Test
    public void buildFromConfigRules() {
        AdConfigResponse.Body body = new AdConfigResponse.Body();
        body.placements = Arrays.asList(placement(true), placement(false, unit(null, 1)), placement(true, unit(null, 1)));
        // The first placement is enabled but has no units, the second is disabled, and the third
        // is enabled with a unit; the expected result is still null.
        assertNull(AdBuilder.buildFromConfig(app, 2, body));

        // The units are: no url with weight 1 and orders 3, 1, 2; a url with weight 7 and one
        // creative; and no url with weight 4 and no creatives.
        body.placements = Arrays.asList(placement(true, unit(null, 1, 3, 1, 2), unit("http://u", 7, 1), unit(null, 4)));
        List<AdModel.Item> items = AdBuilder.buildFromConfig(app, 2, body).items;
        // Items come out by weight, highest first: 7, then 4, then 1.
        assertEquals(7, items.get(0).weight);
        assertEquals(1, items.get(0).creatives.size());
        // A unit with a url keeps a single creative valued with the url, in place of its own c1.
        assertEquals("http://u", items.get(0).creatives.get(0).value);
        assertEquals(4, items.get(1).weight);
        // Creatives listed as 3, 1, 2 come out sorted by order as c1, c2, c3.
        assertEquals("c1c2c3", items.get(2).creatives.get(0).value + items.get(2).creatives.get(1).value
                + items.get(2).creatives.get(2).value);
        // No placement has type 5, so the result is null.
        assertNull(AdBuilder.buildFromConfig(app, 5, body));
    }

    static NativeAd ad(String cta) {
        // A null context and placement "p" are enough here; only getAdCallToAction is overridden,
        // to return the given text.
        return new NativeAd(null, "p") {
            @Override
            public String getAdCallToAction() {
                return cta;
            }
        };
    }

    @Test
    public void ctaTypeAndStyle() {
        AdRegistry.ctaTypes.put("Install", 1);
        AdRegistry.ctaStyles.put("Install", 3);
        // With ctaEnabled false, both lookups return 0 even for a mapped text.
        assertEquals(0, NativeAdHelper.getCtaTypeForAd(ad("Install")));
        assertEquals(0, NativeAdHelper.getCtaStyleForAd(ad("Install")));
        FeatureFlags.ctaEnabled = true;
        assertEquals(1, NativeAdHelper.getCtaTypeForAd(ad("Install")));
        assertEquals(3, NativeAdHelper.getCtaStyleForAd(ad("Install")));
        // An unmapped text gives 2, and so do a null call to action, a null ad and a null style
        // map.
        assertEquals(2, NativeAdHelper.getCtaTypeForAd(ad("Open")));
        assertEquals(2, NativeAdHelper.getCtaStyleForAd(ad(null)));
        assertEquals(2, NativeAdHelper.getCtaTypeForAd(null));
        AdRegistry.ctaStyles = null;
        assertEquals(2, NativeAdHelper.getCtaStyleForAd(ad("Install")));
    }
}
