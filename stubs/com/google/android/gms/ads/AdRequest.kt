// Stand-in for the ad request of Google's ads SDK, which the registry doesn't serve.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
