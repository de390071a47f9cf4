// Stand-in for the meeting SDK native core's join flow: keeps the passcode and name the user submitted; no native join runs here.
package us.zoom.proguard

class ConfJoinHelper private constructor() {

    data class Submission(val instInfo: ConfInstInfo?, val passcode: String, val name: String, val cancelled: Boolean)

    var lastSubmission: Submission? = null
        private set

    fun submitPasscodeAndName(instInfo: ConfInstInfo?, passcode: String, name: String, cancelled: Boolean) {
        lastSubmission = Submission(instInfo, passcode, name, cancelled)
    }

    companion object {
        private val instance = ConfJoinHelper()

        @JvmStatic
        fun from(contextProvider: AppContextProvider): ConfJoinHelper = instance
    }
}
