package us.zoom.proguard

/** Whether this process is in a meeting, as the meeting core reports it. */
class ConfStatusHelper private constructor() {
    @Volatile
    private var inConf = false

    fun isInConf(): Boolean = inConf

    /** Set by the meeting core when a meeting is joined or left. */
    fun setInConf(value: Boolean) {
        inConf = value
    }

    companion object {
        private val instance = ConfStatusHelper()

        @JvmStatic
        fun getInstance(): ConfStatusHelper = instance
    }
}
