// Stand-in for the ad listener of Google's ads SDK, which the registry doesn't serve.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {
    }
}
