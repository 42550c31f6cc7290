/*
 * Runs BaseModules.setup under Robolectric and checks what it starts: services, an alarm, the ad
 * source list, the install time and, when enabled, a home-key watcher. Before each test the
 * singletons' static instance fields are nulled, the strategy is set to yield one own source, and
 * the preferences are cleared, so setup acts as on a first launch. The home-key tests toggle the
 * keyguard, send home presses and count the resulting broadcasts, moving stored timestamps back to
 * pass the throttles.
 */
package com.fw.basemodules;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fw.basemodules.ad.loader.AdLoaderManager;
import com.fw.basemodules.ad.strategy.AdManager;
import com.fw.basemodules.ad.strategy.AdRegistry;
import com.fw.basemodules.ad.strategy.AdSourceBase;
import com.fw.basemodules.ad.strategy.InstallTimeStore;
import com.fw.basemodules.ad.strategy.sources.HomeKeySource;
import com.fw.basemodules.ad.tp.TrackingManager;
import com.fw.basemodules.ptoer.PushAlarmReceiver;
import com.fw.basemodules.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaseModulesTest {
    /**
     * This is the action the watcher broadcasts, and only broadcasts restricted to the app's own
     * package are counted.
     */
    static final String HOME = "com.fw.basemodules.action.HOME_KEY_PRESSED";
    Application app;
    AdSourceBase own;
    SharedPreferences prefs;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // Drops the app's own home watcher; its unlock watch stays, as it is registered once.
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))) {
            app.unregisterReceiver(r);
        }
        // Clearing here lets getNextStartedService return only the services this test's setup
        // starts, in order.
        shadowOf(app).clearStartedServices();
        BaseModules.instance = null;
        AdManager.instance = null;
        AdLoaderManager.instance = null;
        Prefs.instance = null;
        TrackingManager.instance = null;
        own = new AdSourceBase(app);
        // The strategy's single source is expected after the 21 built-in ones, at index 21.
        AdRegistry.getInstance().strategy = () -> Collections.singletonList(own);
        prefs = Prefs.getInstance(app).sharedPreferences;
        // Clearing goes through the new Prefs instance, so values written by an earlier test are
        // gone.
        prefs.edit().clear().commit();
    }

    BaseModules setup(boolean homeKey) {
        BaseConfig config = new BaseConfig();
        config.appId = "id";
        config.homeKeyEnabled = homeKey;
        BaseModules modules = BaseModules.getInstance(app);
        modules.setup(config);
        return modules;
    }

    @Test
    public void setupStartsTheModule() {
        BaseModules modules = setup(false);
        // A first setup stores IVC as 1.
        assertEquals(1, prefs.getInt("IVC", 0));
        assertEquals("com.fw.basemodules.ptoes.MgBSS", shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("com.fw.basemodules.ptoes.NaLs", shadowOf(app).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(PushAlarmReceiver.class.getName(), alarm.getComponent().getClassName());
        // There are 22 sources: 21 built in, with HomeKeySource at index 3, followed by the
        // strategy's source last.
        assertEquals(22, AdManager.getInstance(app).sources.size());
        assertTrue(AdManager.getInstance(app).sources.get(3) instanceof HomeKeySource);
        assertSame(own, AdManager.getInstance(app).sources.get(21));
        assertTrue(InstallTimeStore.getInstance(app).getInstallTime() > 0);
        TrackingManager tracking = TrackingManager.instance;
        assertNotNull(tracking);

        // A second setup keeps IVC and the tracking manager; a stored INSTALL_TIME is reused.
        prefs.edit().putInt("IVC", 7).putLong("install_time", 0).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("INSTALL_TIME", 1234).commit();
        // Runs setup a second time on the same object, using the config that object already holds.
        modules.setup(modules.config);
        assertEquals(7, prefs.getInt("IVC", 0));
        assertSame(tracking, TrackingManager.instance);
        assertEquals(1234, InstallTimeStore.getInstance(app).getInstallTime());
    }

    @Test
    public void setupWithoutStrategyThrowsAfterBuiltInSources() {
        AdRegistry.getInstance().strategy = null;
        try {
            setup(false);
            fail();
        } catch (RuntimeException e) {
            // The failure must name StrategyFactory. It comes only after the 21 built-in sources
            // were added, and they stay in the list.
            assertTrue(e.getMessage().contains("StrategyFactory"));
        }
        assertEquals(21, AdManager.getInstance(app).sources.size());
    }

    void lock(boolean locked) {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(locked);
    }

    void press() {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling the main looper runs the registered receivers before sent() counts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int sent() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (HOME.equals(i.getAction()) && app.getPackageName().equals(i.getPackage())) n++;
        }
        return n;
    }

    void ago(String key, int seconds) {
        // The 1000L keeps the product in long arithmetic; for example, 11 seconds stores the
        // current time minus 11000 ms.
        Prefs.getInstance(app).putLong(key, System.currentTimeMillis() - seconds * 1000L);
    }

    @Test
    public void homePressAfterRecentLockSendsActionAtMostEvery10s() {
        setup(true);
        // A home press before any lock sends nothing.
        press();
        assertEquals(0, sent());
        lock(true);
        lock(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // After a lock, an unlock and USER_PRESENT, a press sends one broadcast, and an immediate
        // second press is held back.
        press();
        assertEquals(1, sent());
        press();
        assertEquals(1, sent());
        // Moving the last send 11 s back passes the 10 s gap, so the press sends again.
        ago("LT_TG_HO_K_TIME", 11);
        press();
        assertEquals(2, sent());
        ago("LT_TG_HO_K_TIME", 11);
        // A lock 61 s old no longer counts as recent, so nothing is sent even though the 10 s gap
        // has passed.
        ago("last_screen_locked_time", 61);
        press();
        assertEquals(2, sent());
    }

    @Test
    public void ppShThrottlesEveryPress() {
        prefs.edit().putBoolean("pp_sh", true).commit();
        setup(true);
        lock(true);
        press();
        ago("LT_TG_HO_K_TIME", 11);
        press();
        // Only the first press has sent. Moving LT_TG_HO_K_TIME back 11 s is not enough while the
        // pp_sh time is recent; moving lt_4_pp_sh_true_status back as well lets the third press
        // through.
        assertEquals(1, sent());
        ago("lt_4_pp_sh_true_status", 11);
        press();
        assertEquals(2, sent());
    }

    @Test
    public void noHomeWatcherWhenLockedAtSetupOrDisabled() {
        lock(true);
        // The keyguard is locked during setup, so no home watcher is registered and the press
        // sends nothing.
        setup(true);
        press();
        // A fresh instance lets setup run again, this time unlocked but with homeKeyEnabled false.
        BaseModules.instance = null;
        lock(false);
        setup(false);
        lock(true);
        press();
        assertEquals(0, sent());
    }

    @Test
    public void gettersFallBackAndReportEvent() {
        BaseModules modules = BaseModules.getInstance(app);
        // Without a config, the app name is null, the icon is bm_ic_notification_small and the
        // timeout is 0.
        assertNull(modules.getAppName());
        assertEquals(R.drawable.bm_ic_notification_small, modules.getNotificationIcon());
        assertEquals(0, modules.getTimeout());
        modules.config = new BaseConfig();
        modules.config.appId = "id";
        // appId is returned for both name and label until appName is set, after which appName
        // wins.
        assertEquals("id", modules.getAppName());
        assertEquals("id", modules.getAppLabel());
        modules.config.appName = "name";
        assertEquals("name", modules.getAppName());
        // With no eventReporter set, reportEvent must return without error.
        modules.reportEvent("c", "a", "l");
        String[] got = new String[1];
        modules.config.eventReporter = (c, a, l) -> got[0] = c + a + l;
        // The reporter gets the three arguments in call order, so they join as "cal".
        modules.reportEvent("c", "a", "l");
        assertEquals("cal", got[0]);
    }
}
