/*
 * Robolectric tests of the menu as MainActivity shows it. Each test gets a fresh activity, clicks
 * a view by id through click, and checks the intent that the click started, or the toast, stored
 * preference or finishing state it left behind.
 */
package app.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.appvolume.worldgeographymapquiz.MainActivity
import com.appvolume.worldgeographymapquiz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {
    /**
     * setup() takes the activity through create, start and resume, so the menu fragment's views
     * exist before any test runs.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun click(id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        // Removes and returns the oldest recorded start, or gives null when the click started
        // nothing.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun startsWithTheMenu() {
        assertEquals(activity.getString(R.string.app_name), activity.findViewById<TextView>(R.id.appNameText).text.toString())
        assertEquals("v2.92", activity.findViewById<TextView>(R.id.versionText).text.toString())
    }

    @Test
    fun sharesTheStoreLink() {
        val chooser = click(R.id.shareButton)!!
        // The chooser carries the share intent in EXTRA_INTENT, and this typed getParcelableExtra
        // needs API 33 or later.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Program " + activity.getString(R.string.play_store_prefix_link) + activity.packageName,
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateOpensTheStorePageAndRemembersIt() {
        val store = click(R.id.rateButton)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(activity.getString(R.string.play_store_prefix_link) + activity.packageName, store.dataString)
        // The rating flag is read from a preferences file named userRate, like the key, and not
        // from the settings file.
        assertEquals(1, PreferencesManager.getIntPreference(activity, PreferencesManager.getUserRateKey(), 0, "userRate"))
    }

    @Test
    fun privacyPolicyOpensOnlyWhenSomethingHandlesIt() {
        // With nothing installed to handle the link, the click starts nothing and shows error_msg
        // as a toast instead.
        assertEquals(null, click(R.id.privacyPolicyButton))
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast())

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-privacy.example/privacy-policy/"))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(link, browser)
        // Once a browser resolves that exact intent, the same click starts it, and only the URI is
        // compared.
        assertEquals(link.data, click(R.id.privacyPolicyButton)!!.data)
    }

    @Test
    fun moreAppsOpensTheDeveloperPage() {
        assertEquals(activity.getString(R.string.play_store_dev_link), click(R.id.moreAppsButton)!!.dataString)
    }

    @Test
    fun menuButtonClosesTheMenu() {
        click(R.id.menuButton)
        assertTrue(activity.isFinishing)
    }
}
