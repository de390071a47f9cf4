package com.galridex.reader.activity

/**
 * Refresh flags of the home screens' library and store tabs: a change elsewhere (org switch,
 * logout) sets or clears them before the home screen is rebuilt.
 */
class HomeScreenActivity {
    companion object {
        @JvmField
        var isLibraryRefreshNeeded = false

        @JvmField
        var isStoreRefreshNeeded = false
    }
}
