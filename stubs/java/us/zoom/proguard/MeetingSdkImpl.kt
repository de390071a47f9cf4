// Stand-in for the meeting SDK native core: holds the conference-instance event source that the native core would fire; no native meeting runs here.
package us.zoom.proguard

class MeetingSdkImpl : MeetingSdk {
    private val module = object : MeetingModule {
        private val events = ConfInstEvents()
        override fun confInstEvents(): ConfInstEvents = events
    }

    override fun meetingModule(): MeetingModule = module
}
