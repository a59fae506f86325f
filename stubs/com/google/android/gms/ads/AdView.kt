// Stand-in for the banner view of Google's ads SDK, which the registry doesn't serve. There is no
// ad network here: every load fails, and the failure reaches the listener on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var adListener: AdListener? = null

    /**
     * This stub checks for no ad size or unit ID, whereas the SDK's AdView throws without them.
     */
    fun loadAd(request: AdRequest) {
        // posted, so that a listener set just after this call still hears of the failure
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(LoadAdError("No ad network"))
        }
    }

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }
}
