/*
 * Stores int settings under string keys in private SharedPreferences files named by the caller,
 * and the Key and Default functions give the keys and fallbacks to pass in. The rate key has no
 * default here, so each reader picks its own fallback.
 */
package app.ui

import android.content.Context

/**
 * Reads and writes the int preferences, each in the SharedPreferences of the name given. A region
 * default of 0 means not chosen, so a fresh install falls back to all regions.
 */
object PreferencesManager {

    fun getIntPreference(context: Context, key: String, default: Int, preferencesName: String): Int {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getInt(key, default)
    }

    fun setIntPreference(context: Context, key: String, value: Int, preferencesName: String) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after this sees the new value.
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    fun getUserRateKey() = "userRate"

    fun getAllRegionsKey() = "allRegions"
    fun getAllRegionsDefault() = 0

    fun getAfricaKey() = "africa"
    fun getAfricaDefault() = 0

    fun getAmericaKey() = "america"
    fun getAmericaDefault() = 0

    fun getAsiaKey() = "asia"
    fun getAsiaDefault() = 0

    fun getOceaniaKey() = "oceania"
    fun getOceaniaDefault() = 0

    fun getEuropeKey() = "europe"
    fun getEuropeDefault() = 0
}
