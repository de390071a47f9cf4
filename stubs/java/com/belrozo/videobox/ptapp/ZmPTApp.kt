// Stand-in for the meeting SDK native core (JNI): the PT app and its common app settings. Avaya is off unless the
// account turns it on.
package com.belrozo.videobox.ptapp

class ZmPTApp private constructor() {
    class CommonApp {
        var isAvayaEnabled = false
    }

    val commonApp = CommonApp()

    companion object {
        private val instance = ZmPTApp()

        @JvmStatic
        fun getInstance(): ZmPTApp = instance
    }
}
