package com.galridex.reader.onboarding.mvi

import com.galridex.reader.utility.AmplitudeUtils
import org.json.JSONObject

/**
 * Records the onboarding analytics events (sign-up, login, OTP verification) with the user's
 * location. An event already recorded with the same values in this process is not sent again:
 * previousCallback runs instead.
 */
object ReaderAnalytics {

    enum class EVENT_TYPE(val eventName: String) {
        SIGNUP("reader_signup"),
        LOGIN("reader_login"),
        OTP_VERIFICATION("reader_otp_verification")
    }

    /** The event's properties, in the order given. */
    class Tree(vararg pairs: Pair<String, String?>) {
        val values: LinkedHashMap<String, String?> = linkedMapOf(*pairs)

        fun toJson(): JSONObject = JSONObject().also { json -> values.forEach { (k, v) -> json.put(k, v) } }
    }

    private val recorded = HashSet<String>()

    fun checkAndRecordEvent(
        type: EVENT_TYPE,
        tree: Tree,
        previousCallback: () -> Unit,
        onComplete: () -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val key = type.name + tree.values.toString()
        if (!recorded.add(key)) {
            previousCallback()
            return
        }
        try {
            AmplitudeUtils.sendEvent(type.eventName, tree.toJson())
            onComplete()
        } catch (e: Exception) {
            recorded.remove(key)
            onFailure(e.message)
        }
    }
}
