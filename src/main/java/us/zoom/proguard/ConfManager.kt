package us.zoom.proguard

import android.app.Activity

/** Names the activity class that hosts the conference, which app-wide sweeps leave open. */
class ConfManager private constructor() {
    var confActivityImplClass: Class<out Activity>? = null

    companion object {
        private val instance = ConfManager()

        @JvmStatic
        fun getInstance(): ConfManager = instance
    }
}
