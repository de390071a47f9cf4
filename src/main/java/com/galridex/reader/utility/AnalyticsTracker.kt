package com.galridex.reader.utility

import com.galridex.applicationlevel.ApplicationLevel
import org.json.JSONObject

/** Records which course items the user opens (when the organisation has analytics on). */
class AnalyticsTracker private constructor() {

    val isAnalyticsEnabled: Boolean
        get() = ApplicationLevel.getInstance().isAnalyticsEnabled

    /** One view of a course item, from the given source ("cs" = course screen). */
    fun logItemView(itemId: String?, courseId: String?, source: String) {
        if (!isAnalyticsEnabled) return
        val props = JSONObject()
        props.put("itemId", itemId)
        props.put("courseId", courseId)
        props.put("source", source)
        AmplitudeUtils.sendEvent("course_item_viewed", props)
    }

    companion object {
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = instance
    }
}
