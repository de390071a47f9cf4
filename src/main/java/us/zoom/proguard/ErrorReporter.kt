package us.zoom.proguard

/** Reports a state the UI did not expect (to the log). */
object ErrorReporter {
    @JvmStatic
    fun report(message: String) {
        Logger2.e("ErrorReporter", message)
    }
}
