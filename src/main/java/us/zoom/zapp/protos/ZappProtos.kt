package us.zoom.zapp.protos

/** The zapp messages the apps screen passes between its pages (launcher context, auth request). */
object ZappProtos {
    /** Where the launcher is opened: the app instance's running env and the launcher url. */
    data class ZappContext(val runningEnv: Int = 0, val homeUrl: String = "")

    /** An app that needs the user's authorization first. */
    data class ZappAuthInfo(val appId: String = "", val authUrl: String = "")
}
