// Stand-in for the load error of Google's ads SDK, which the registry doesn't serve.
package com.google.android.gms.ads

class LoadAdError(val message: String)
