/*
 * Static helpers that read and write app settings in one private SharedPreferences file: a saved
 * country, an onboarding flag, a feedback counter and a list of strings stored as JSON. Each call
 * opens the preferences again, and nothing is kept in memory between calls. Every getter supplies
 * its own default, so it can be called before the matching setter ever runs.
 */
package com.al.monkvpn.utils

import android.content.Context

import com.google.gson.Gson

import java.util.ArrayList

class MyPrefs {
    companion object {
        /**
         * All values live in this one preferences file, opened in private mode. Renaming it
         * leaves previously saved values unread.
         */
        private var PREFS_NAME = "io.renesis"

        fun setCountry(context: Context, country: String) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("getCountry", country)
                .apply()

        }


        fun getCountry(context: Context): String? {
            // Gives an empty string until setCountry has been called.
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("getCountry", "")
        }

        fun setOnBoarding(context: Context, show: Boolean) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("showOnBoarding", show)
                .apply()

        }


        fun showOnBoarding(context: Context): Boolean? {
            // Defaults to true, so onboarding shows until setOnBoarding(context, false) is stored.
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("showOnBoarding", true)
        }

        fun setCounterForFeedback(context: Context, counter: Int) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt("setCounterForFeedback", counter)
                .apply()

        }


        /**
         * Defaults to 0 when no counter has been saved yet.
         */
        fun getCounterForFeedback(context: Context): Int? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("setCounterForFeedback", 0)
        }


        fun setApps(context: Context, apps: List<String?>?) {
            val settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val editor = settings.edit()
            val gson = Gson()
            // Gson turns the list into a JSON array; for example, listOf("a", "b") is stored as
            // ["a","b"] under "USERS".
            val json = gson.toJson(apps)
            editor.putString("USERS", json)
            // commit writes to disk on the calling thread and waits, while the other setters use
            // apply, which writes in the background.
            editor.commit()
        }


        fun getApps(context: Context): List<String?> {
            val settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            var apps: List<String> = ArrayList()
            if (settings.contains("USERS")) {
                val json = settings.getString("USERS", null)
                val gson = Gson()
                // Reads the JSON back as a string array; for example, ["a","b"] becomes a list of
                // "a" and "b".
                val savedApps = gson.fromJson(
                    json,
                    Array<String>::class.java
                )
                apps = savedApps.toList()
            } else return apps
            return apps
        }
    }
}
