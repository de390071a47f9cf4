package us.zoom.proguard

import android.content.Context
import us.zoom.util.AndroidContext

/** The application context the meeting UI and SDK wrappers use (the one AndroidContext holds). */
object AppContextProvider {
    @JvmStatic
    fun getAppContext(): Context = AndroidContext.getContext()

    @JvmStatic
    fun getContext(): Context = AndroidContext.getContext()
}
