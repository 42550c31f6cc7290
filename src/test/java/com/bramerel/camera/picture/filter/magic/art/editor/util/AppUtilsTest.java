/*
 * Checks AppUtils' feedback mail along with its version and locale lookups. Feedback must open a
 * chooser titled with about_contact_us_text that wraps a mailto SENDTO intent carrying the given
 * subject and a body. The saved locale is read from the "PCE" preferences, and the current one is
 * read from the context's configuration.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.activity.MainActivity;
import com.fw.basemodules.utils.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void feedbackMailGoesThroughAChooserWithSubjectAndSummary() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils.sendFeedbackEmail(activity, "Feedback");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.about_contact_us_text), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body only has to contain AppInfo.instance.summary, so other text around it is
        // allowed.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(AppInfo.instance.summary));
    }

    @Test
    public void versionNameAndLocales() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1.0", AppUtils.getVersionName(context));
        SharedPreferences prefs = context.getSharedPreferences("PCE", Context.MODE_PRIVATE);
        // A null context gives null rather than failing, and so does a context with no saved
        // language.
        assertNull(AppUtils.getSavedLocale(null));
        assertNull(AppUtils.getSavedLocale(context));
        prefs.edit().putString("language_locale", "default").commit();
        // The stored value "default" counts as no saved choice.
        assertNull(AppUtils.getSavedLocale(context));
        prefs.edit().putString("language_locale", "fr").putString("language_country", "CA").commit();
        // Language "fr" with country "CA" builds fr_CA, which equals Locale.CANADA_FRENCH.
        assertEquals(Locale.CANADA_FRENCH, AppUtils.getSavedLocale(context));
        RuntimeEnvironment.setQualifiers("de-rDE");
        // Switching the qualifiers to de-rDE changes the context's configuration, and
        // getCurrentLocale follows it. A null context falls back to the JVM default locale.
        assertEquals(Locale.GERMANY, AppUtils.getCurrentLocale(context));
        assertEquals(Locale.getDefault(), AppUtils.getCurrentLocale(null));
    }
}
