/*
 * Hosts the menu screen: onCreate sets the layout, adds a MenuFragment to fragmentContainer on a
 * first start only, then has RegionFlags load the banner, and onMenuButtonClicked ends the
 * activity.
 */
package com.appvolume.worldgeographymapquiz

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ui.MenuFragment
import app.ui.RegionFlags
import com.google.android.gms.ads.AdView

/**
 * The start: shows the menu screen above the banner ad.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // after a recreation the fragment manager restores the menu itself
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, MenuFragment.newInstance())
                .commit()
        }
        // Runs on every creation, recreations too, since setContentView has just made a new banner
        // view.
        RegionFlags.loadBannerAd(findViewById<AdView>(R.id.bannerAdView), this)
    }

    // Closes the menu screen. Nothing lies beneath it, so the activity finishes.
    fun onMenuButtonClicked() {
        finish()
    }
}
