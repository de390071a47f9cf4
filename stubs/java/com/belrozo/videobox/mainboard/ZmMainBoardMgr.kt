// Stand-in for the meeting SDK native core (JNI): the process's main board holder.
package com.belrozo.videobox.mainboard

object ZmMainBoardMgr {
    private val mainboard = Mainboard()

    @JvmStatic
    fun getMainboard(): Mainboard? = mainboard
}
