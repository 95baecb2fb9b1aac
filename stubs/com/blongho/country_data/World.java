/*
 * Stand-in for the country data library (not served on Maven Central): a small replacement that
 * gives the flag drawable of a country code from the app's own drawables ("flag_" + code), and the
 * plain placeholder drawable "flag_placeholder" for a country whose flag the app does not ship.
 */
package com.blongho.country_data;

import android.content.Context;

import java.util.Locale;

public class World {
    private static Context context;

    /** A null context (a detached fragment's activity) keeps the one given before. */
    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static int getFlagOf(String countryCode) {
        int id = drawable("flag_" + countryCode.toLowerCase(Locale.ROOT));
        return id != 0 ? id : drawable("flag_placeholder");
    }

    private static int drawable(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
