// Stand-in for the ad sizes of Google's ads SDK, which the registry doesn't serve: o is the
// banner, 50 dp high, and b(context) its height in pixels on that context's display.
package com.google.android.gms.ads

import android.content.Context
import kotlin.math.roundToInt

class AdSize(private val heightDp: Int) {

    fun b(context: Context): Int {
        return (heightDp * context.resources.displayMetrics.density).roundToInt()
    }

    companion object {
        val o = AdSize(50)
    }
}
