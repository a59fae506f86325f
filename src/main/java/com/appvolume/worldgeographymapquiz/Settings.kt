package com.appvolume.worldgeographymapquiz

/**
 * Settings shared by the screens.
 */
object Settings {
    // the preferences that hold the region choices
    fun getPreferencesName() = "settings"
}
