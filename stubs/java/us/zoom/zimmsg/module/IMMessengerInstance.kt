package us.zoom.zimmsg.module

import us.zoom.proguard.MessengerInstance

/** Stand-in for the IM native core's process-wide messenger instance. */
class IMMessengerInstance private constructor() : MessengerInstance() {
    companion object {
        private val instance = IMMessengerInstance()

        @JvmStatic
        fun getInstance(): IMMessengerInstance = instance
    }
}
