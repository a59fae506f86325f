/*
 * Robolectric tests of RegionFlags. Region choices are written into the settings preferences
 * through choose, and then the tests check the names and flags it yields, its locale parsing, its
 * locale list and how the banner handles a failed load. Preferences persist through a test, so the
 * first test's steps depend on their order.
 */
package app.ui

import android.os.Looper
import android.view.View
import com.appvolume.worldgeographymapquiz.MainActivity
import com.appvolume.worldgeographymapquiz.R
import com.appvolume.worldgeographymapquiz.Settings
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RegionFlagsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun choose(key: String, value: Int) =
        PreferencesManager.setIntPreference(context, key, value, Settings.getPreferencesName())

    // the flags are named after the countries, so each name tells its flag
    private fun flagsOf(names: List<String>) = names.map { context.resources.getIdentifier(
        "flag_" + it.lowercase().replace(' ', '_'), "drawable", context.packageName) }

    @Test
    fun flagsAndNamesFollowTheChosenRegions() {
        val names = RegionFlags().getRegionNames(context)
        assertEquals(15, names.size)
        // Keeps indices 0, 3, 6, 9 and 12, one name in every three.
        assertEquals(listOf("Egypt", "Brazil", "Australia", "China", "France"), names.filterIndexed { i, _ -> i % 3 == 0 })
        // flagsOf maps China to flag_china. getIdentifier gives 0 for an unknown drawable, so a
        // missing flag shows up as 0 in the expected list.
        assertEquals(flagsOf(names), RegionFlags().getFlagIds(context))
        // Reading the names with nothing chosen stored allRegions as 1.
        assertEquals(1, PreferencesManager.getIntPreference(context, PreferencesManager.getAllRegionsKey(), 0, Settings.getPreferencesName()))

        // allRegions goes back to 0 first, because while it is 1 a single region choice is
        // ignored, as the last step shows.
        choose(PreferencesManager.getAllRegionsKey(), 0)
        choose(PreferencesManager.getAsiaKey(), 1)
        assertEquals(listOf("China", "India", "Japan"), RegionFlags().getRegionNames(context))
        assertEquals(listOf(R.drawable.flag_china, R.drawable.flag_india, R.drawable.flag_japan), RegionFlags().getFlagIds(context))

        choose(PreferencesManager.getAllRegionsKey(), 1)
        assertEquals(names, RegionFlags().getRegionNames(context))
        assertEquals(flagsOf(names), RegionFlags().getFlagIds(context))
    }

    @Test
    fun parsesLocales() {
        assertEquals(Locale("en"), RegionFlags.parseLocale(""))
        // The -r qualifier splits into language and region, so pt-rBR gives pt and BR.
        assertEquals(Locale("pt", "BR"), RegionFlags.parseLocale("pt-rBR"))
        assertEquals(Locale("fr"), RegionFlags.parseLocale("FR"))
    }

    @Test
    fun givesOneLocalePerLanguage() {
        assertEquals(listOf(Locale("en"), Locale("fr"), Locale("pt", "BR"), Locale("de")), RegionFlags.getLocales(context))
    }

    @Test
    fun bannerHidesWhenNoAdLoads() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the ad failure that the AdView posted to the main looper, so the listener has acted
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        val banner = activity.findViewById<AdView>(R.id.bannerAdView)
        assertEquals(View.GONE, banner.visibility)
        // The layout height is the banner's height in pixels, so 50 dp at density 2 would be 100
        // px.
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity), banner.layoutParams.height)
    }
}
