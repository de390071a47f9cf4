package us.zoom.proguard

/** Posted when a scheduled SMS is opened in its conversation. */
class ScheduleMessageEvent {
    private var id: String? = null

    fun getScheduleId(): String? = id

    fun setScheduleId(scheduleId: String?) {
        id = scheduleId
    }
}
