/*
 * Builds lists of flag drawable ids and region names for the regions the stored settings enable,
 * plus helpers for parsing app locales and loading a banner ad. getFlagIds and getRegionNames read
 * the same six integer preferences into the class's fields, treat the value 1 as enabled, and
 * append regions in one fixed order: Africa, America, Oceania, Asia, Europe. When every value is
 * 0, both persist the all-regions flag as 1, so later calls find it set. The companion's helpers
 * do not touch the region fields.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.appvolume.worldgeographymapquiz.R
import com.appvolume.worldgeographymapquiz.Settings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class RegionFlags {

    /**
     * Region flags loaded from preferences; each is overwritten at the start of getFlagIds and
     * getRegionNames, so nothing carries over between calls.
     */
    private var africa = 0
    private var asia = 0
    private var america = 0
    private var oceania = 0
    private var europe = 0
    private var allRegions = 0

    companion object Utils {
        fun parseLocale(locale: String?): Locale {
            // Null or empty input yields English; an entry without a dash is lowercased, so "FR"
            // becomes Locale("fr").
            return if (locale.isNullOrEmpty()) {
                Locale("en")
            } else if (locale.contains("-")) {
                // locale entries look like "language-rCOUNTRY"
                val language = locale.split("\\-r".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
                // Splitting on "-r" turns "pt-rBR" into ["pt", "BR"], giving language pt and
                // country BR; dropLastWhile removes only trailing empty pieces.
                val country = locale.split("\\-r".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
                Locale(language, country)
            } else {
                Locale(locale.lowercase(Locale.getDefault()))
            }
        }

        fun getLocales(context: Context): List<Locale> {
            val locales: MutableList<Locale> = ArrayList()
            // Entries are read as a display label and a locale code joined by "|", for example
            // "Deutsch|de"; the result keeps the array's order with one Locale per entry.
            val appLocales = context.resources.getStringArray(R.array.language_array)
            for (appLocale in appLocales) {
                val adapterItem = appLocale.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // "Deutsch|" splits to ["Deutsch", ""], the trailing empty piece is dropped, and
                // the size of 1 falls back to English, as does an entry with no bar or three
                // pieces.
                if (adapterItem.size == 2) {
                    locales.add(parseLocale(adapterItem[1]))
                } else {
                    locales.add(Locale("en"))
                }
            }
            return locales
        }

        fun loadBannerAd(bannerAdView: AdView, activity: Activity) {
            // The request is sent before the height and listener are set; the height is the
            // smart-banner size for this activity's screen, in pixels.
            bannerAdView.loadAd(AdRequest.Builder().build())
            val params = bannerAdView.layoutParams
            params.height = AdSize.SMART_BANNER.getHeightInPixels(activity)
            bannerAdView.layoutParams = params
            bannerAdView.setAdListener(BannerAdListener(bannerAdView))
        }

        /**
         * Sets the banner's view to GONE when a load fails, so the layout keeps no empty space for
         * it.
         */
        private class BannerAdListener(private val adView: AdView) : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.d(
                    "appdebug",
                    "onAdFailedToLoad: Smart banner failed to load"
                )
                adView.visibility = View.GONE
            }
        }
    }

    // Returns a list with flag Ids depending on user settings
    fun getFlagIds(context: Context): ArrayList<Int> {
        // Each value is read with its own default from the preferences file named by Settings;
        // only exactly 1 enables a region below, while any other non-zero value leaves that region
        // out yet still blocks the all-zero fallback.
        allRegions = PreferencesManager.getIntPreference(context, PreferencesManager.getAllRegionsKey(), PreferencesManager.getAllRegionsDefault(), Settings.getPreferencesName())
        asia = PreferencesManager.getIntPreference(context, PreferencesManager.getAsiaKey(), PreferencesManager.getAsiaDefault(), Settings.getPreferencesName())
        america = PreferencesManager.getIntPreference(context, PreferencesManager.getAmericaKey(), PreferencesManager.getAmericaDefault(), Settings.getPreferencesName())
        africa = PreferencesManager.getIntPreference(context, PreferencesManager.getAfricaKey(), PreferencesManager.getAfricaDefault(), Settings.getPreferencesName())
        oceania = PreferencesManager.getIntPreference(context, PreferencesManager.getOceaniaKey(), PreferencesManager.getOceaniaDefault(), Settings.getPreferencesName())
        europe = PreferencesManager.getIntPreference(context, PreferencesManager.getEuropeKey(), PreferencesManager.getEuropeDefault(), Settings.getPreferencesName())
        val result = ArrayList<Int>()
        // nothing selected: fall back to all regions and store that choice
        if (allRegions == 0 && africa == 0 && asia == 0 && america == 0 && oceania == 0 && europe == 0) {
            // Writing the flag back means the next call reads allRegions as 1 and skips this
            // branch.
            allRegions = 1
            PreferencesManager.setIntPreference(context, PreferencesManager.getAllRegionsKey(), allRegions, Settings.getPreferencesName())
        }
        // The chained assignments set all five region flags to 1, overriding single-region
        // choices, so allRegions 1 with asia 0 still includes Asia.
        if (allRegions == 1) {
            africa = 1
            america = africa
            oceania = america
            asia = oceania
            europe = asia
        }
        // Regions append in this order: with only Africa and Europe enabled, the list holds every
        // Africa id followed by every Europe id.
        if (africa == 1) {
            val africaFlags = context.resources.obtainTypedArray(R.array.Africa_flags)
            val africaFlagIds = IntArray(africaFlags.length())
            for (i in africaFlagIds.indices) {
                // getResourceId returns the default 0 for an entry that is not a resource
                // reference, and that 0 is added like any other id.
                africaFlagIds[i] = africaFlags.getResourceId(i, 0)
                result.add(africaFlagIds[i])
            }
            // recycle hands the TypedArray back to the framework; it must not be read after this
            // call.
            africaFlags.recycle()
        }
        if (america == 1) {
            val americaFlags = context.resources.obtainTypedArray(R.array.America_flags)
            val americaFlagIds = IntArray(americaFlags.length())
            for (i in americaFlagIds.indices) {
                americaFlagIds[i] = americaFlags.getResourceId(i, 0)
                result.add(americaFlagIds[i])
            }
            americaFlags.recycle()
        }
        if (oceania == 1) {
            val oceaniaFlags = context.resources.obtainTypedArray(R.array.Oceania_flags)
            val oceaniaFlagIds = IntArray(oceaniaFlags.length())
            for (i in oceaniaFlagIds.indices) {
                oceaniaFlagIds[i] = oceaniaFlags.getResourceId(i, 0)
                result.add(oceaniaFlagIds[i])
            }
            oceaniaFlags.recycle()
        }
        if (asia == 1) {
            val asiaFlags = context.resources.obtainTypedArray(R.array.Asia_flags)
            val asiaFlagIds = IntArray(asiaFlags.length())
            for (i in asiaFlagIds.indices) {
                asiaFlagIds[i] = asiaFlags.getResourceId(i, 0)
                result.add(asiaFlagIds[i])
            }
            asiaFlags.recycle()
        }
        if (europe == 1) {
            val europeFlags = context.resources.obtainTypedArray(R.array.Europe_flags)
            val europeFlagIds = IntArray(europeFlags.length())
            for (i in europeFlagIds.indices) {
                europeFlagIds[i] = europeFlags.getResourceId(i, 0)
                result.add(europeFlagIds[i])
            }
            europeFlags.recycle()
        }
        return result
    }

    // Returns the names listed for the regions enabled in the user settings
    fun getRegionNames(context: Context): ArrayList<String> {
        // Repeats getFlagIds' reads and fallback, so both methods agree on which regions are
        // enabled; name and id positions line up only when each region's name array is as long as
        // its flag array.
        allRegions = PreferencesManager.getIntPreference(context, PreferencesManager.getAllRegionsKey(), PreferencesManager.getAllRegionsDefault(), Settings.getPreferencesName())
        asia = PreferencesManager.getIntPreference(context, PreferencesManager.getAsiaKey(), PreferencesManager.getAsiaDefault(), Settings.getPreferencesName())
        america = PreferencesManager.getIntPreference(context, PreferencesManager.getAmericaKey(), PreferencesManager.getAmericaDefault(), Settings.getPreferencesName())
        africa = PreferencesManager.getIntPreference(context, PreferencesManager.getAfricaKey(), PreferencesManager.getAfricaDefault(), Settings.getPreferencesName())
        oceania = PreferencesManager.getIntPreference(context, PreferencesManager.getOceaniaKey(), PreferencesManager.getOceaniaDefault(), Settings.getPreferencesName())
        europe = PreferencesManager.getIntPreference(context, PreferencesManager.getEuropeKey(), PreferencesManager.getEuropeDefault(), Settings.getPreferencesName())
        val result = ArrayList<String>()
        // nothing selected: fall back to all regions and store that choice
        if (allRegions == 0 && africa == 0 && asia == 0 && america == 0 && oceania == 0 && europe == 0) {
            allRegions = 1
            PreferencesManager.setIntPreference(context, PreferencesManager.getAllRegionsKey(), allRegions, Settings.getPreferencesName())
        }
        if (allRegions == 1) {
            africa = 1
            america = africa
            oceania = america
            asia = oceania
            europe = asia
        }
        // Uses the same region order as getFlagIds; Collections.addAll appends every string of the
        // resource array to the end of result.
        if (africa == 1) {
            val africaNames = context.resources.getStringArray(R.array.Africa)
            Collections.addAll(result, *africaNames)
        }
        if (america == 1) {
            val americaNames = context.resources.getStringArray(R.array.America)
            Collections.addAll(result, *americaNames)
        }
        if (oceania == 1) {
            val oceaniaNames = context.resources.getStringArray(R.array.Oceania)
            Collections.addAll(result, *oceaniaNames)
        }
        if (asia == 1) {
            val asiaNames = context.resources.getStringArray(R.array.Asia)
            Collections.addAll(result, *asiaNames)
        }
        if (europe == 1) {
            val europeNames = context.resources.getStringArray(R.array.Europe)
            Collections.addAll(result, *europeNames)
        }
        return result
    }
}
