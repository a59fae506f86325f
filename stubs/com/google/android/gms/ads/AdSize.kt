// Stand-in for the ad sizes of Google's ads SDK, which the registry doesn't serve: SMART_BANNER is
// here always 50 dp high, and getHeightInPixels(context) gives that height on the context's display.
package com.google.android.gms.ads

import android.content.Context
import kotlin.math.roundToInt

class AdSize(private val heightDp: Int) {

    fun getHeightInPixels(context: Context): Int {
        return (heightDp * context.resources.displayMetrics.density).roundToInt()
    }

    companion object {
        val SMART_BANNER = AdSize(50)
    }
}
