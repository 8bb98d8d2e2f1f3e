/*
 * Stores the chosen language code in the default shared preferences. It then switches the process
 * default locale and this context's resource configuration to it. applyLocale only forwards to
 * setLocale.
 */
package app.portal;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the UI language to a context and stores it under "Locale.Helper.Selected.Language",
 * which MainPage reads when it starts.
 */
public final class LocaleHelper {

    public static void setLocale(Context context, String language) {
        // commit writes synchronously, so the code is saved before showLanguageDialog finishes and
        // restarts MainPage.
        PortalUtils.getPreferences(context).edit().putString("Locale.Helper.Selected.Language", language).commit();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Codes such as "ar" or "ur" switch layouts to right-to-left.
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void applyLocale(Context context, String language) {
        setLocale(context, language);
    }
}
