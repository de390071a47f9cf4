package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.FeatureToggle
import java.util.concurrent.CopyOnWriteArrayList

/** Marker of the call-service listeners. */
interface IListener : ModuleListener

/** The outcome of a SIP registration: its proto, or null when none could be read. */
class SipRegResult(val proto: PhoneProtos.CmmSIPCallRegResultProto?) {
    val regStatus: Int get() = proto?.regStatus ?: 0
    val respCode: Int get() = proto?.respCode ?: 0
    val respMessage: String? get() = proto?.respMessage
    val respDetail: String? get() = proto?.respDetail
}

/** The outcome of starting an end-to-end encrypted call. */
class E2EECallResult(val proto: PhoneProtos.CmmSIPCallE2EEResultProto?)

/** Who a call goes to: number, its type and country, the display name and location. */
class CallPeerBean(
    val peerUri: String?,
    val peerName: String? = null,
    val numberType: Int = 0,
    val countryCode: Int = 0,
    val peerLocation: String? = null,
    val pushCallActionType: Int = 0,
    val emCallType: Int = 0,
    val emCallActionType: Int = 0,
    val flags: Int = 0,
    val nomadicInfo: PhoneProtos.CmmSIPCallNomadicLocation? = null,
    val cdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto? = null,
    val extraProto: PhoneProtos.Message? = null,
)

/** A desk-phone speed-dial key. */
data class SpeedDialKey(val index: Int, val label: String?, val number: String?)

object SpeedDialKeyConverter {
    @JvmStatic
    fun toSpeedDialKeyList(proto: PhoneProtos.PBXDeskPhoneKeyListProto?): MutableList<SpeedDialKey?>? =
        proto?.keysList?.map { SpeedDialKey(it.index, it.label, it.number) }?.toMutableList()
}

/** App-wide relay of the SIP call events (created, ended, status, hang-up-all) to whoever listens. */
class SipCallEventHub private constructor() {
    interface Listener {
        fun onNewCallGenerated(callId: String, status: Int) {}
        fun onCallTerminate(callId: String, reason: Int) {}
        fun onCallStatusUpdate(callId: String, status: Int) {}
        fun onHangupAllCallsResult(result: Boolean) {}
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(l: Listener) { listeners.addIfAbsent(l) }
    fun removeListener(l: Listener) { listeners.remove(l) }
    fun onNewCallGenerated(callId: String, status: Int) = listeners.forEach { it.onNewCallGenerated(callId, status) }
    fun onCallTerminate(callId: String, reason: Int) = listeners.forEach { it.onCallTerminate(callId, reason) }
    fun onCallStatusUpdate(callId: String, status: Int) = listeners.forEach { it.onCallStatusUpdate(callId, status) }
    fun onHangupAllCallsResult(result: Boolean) = listeners.forEach { it.onHangupAllCallsResult(result) }

    companion object {
        private val instance = SipCallEventHub()

        @JvmStatic
        fun getInstance(): SipCallEventHub = instance
    }
}

/** Counts the calls created in this process, newest first by id. */
class CallCreationTracker private constructor() {
    private val created = ArrayList<String>()

    fun onNewCallGenerated(callId: String, status: Int) {
        created.remove(callId)
        created.add(0, callId)
    }

    fun createdCallIds(): List<String> = created.toList()

    companion object {
        private val instance = CallCreationTracker()

        @JvmStatic
        fun getInstance(): CallCreationTracker = instance
    }
}

/** The singleton a holder (a companion object with an `instance`) keeps: as ServiceLocator.resolve. */
object SingletonProvider {
    @JvmStatic
    fun getInstance(holder: Any): Any = ServiceLocator.resolve(holder)
}

object UiStateUtils {
    /** A dialog can show: some screen of the app is in front. */
    @JvmStatic
    fun canShowDialog(): Boolean = us.zoom.uicommon.activity.ZMActivity.getFrontActivity() != null
}

/** Feature bits of the phone plan (FeatureToggle) that the phone pages ask about. */
object SmsFeatureUtils {
    const val SMS_BIT = 37L

    @JvmStatic
    fun isSmsEnabled(): Boolean = FeatureToggle.isFeatureEnabled(SMS_BIT)
}

object SipFeatureUtils {
    const val REMOTE_OPERATION_CHECK_BIT = 153L

    @JvmStatic
    fun isRemoteOperationCheckEnabled(): Boolean = FeatureToggle.isFeatureEnabled(REMOTE_OPERATION_CHECK_BIT)
}

object CallHistoryUtils {
    const val CALL_HISTORY_BIT = 38L

    @JvmStatic
    fun isCallHistoryEnabled(): Boolean = FeatureToggle.isFeatureEnabled(CALL_HISTORY_BIT)
}

/** Tells the user a call could not be controlled from this device (the remote operation failed). */
object RemoteOperationFailDialog {
    @JvmStatic
    fun show() {
        val activity = us.zoom.uicommon.activity.ZMActivity.getFrontActivity() ?: return
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setMessage(us.zoom.videomeetings.R.string.zm_sip_remote_operation_fail_zbel)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/** The push key and schema the Avaya push channel set up. */
object PushTokenSetup {
    var key: String? = null
        private set
    var schema: String? = null
        private set

    @JvmStatic
    fun setupKeySchema(key: String?, schema: String?) {
        this.key = key
        this.schema = schema
    }
}

object CountryCodeUtil {
    /** The dialling code of an ISO country ("us" → "1"), or null when unknown. */
    @JvmStatic
    fun getPhoneCountryCode(isoCode: String?): String? {
        if (isoCode.isNullOrEmpty()) return null
        return CODES[isoCode.uppercase()]
    }

    private val CODES = mapOf("US" to "1", "CA" to "1", "GB" to "44", "IN" to "91", "DE" to "49", "FR" to "33",
        "AU" to "61", "JP" to "81", "CN" to "86", "BR" to "55", "MX" to "52", "ES" to "34", "IT" to "39")
}

object CollectionUtils {
    @JvmStatic
    fun isEmpty(c: Collection<*>?): Boolean = c == null || c.isEmpty()

    @JvmStatic
    fun <T> union(a: Collection<T>?, b: Collection<T>?): List<T> = (a.orEmpty() + b.orEmpty()).distinct()

    /** [first] followed by [rest], each once. */
    @JvmStatic
    fun <T> union(first: T, rest: Collection<T>?): List<T> = (listOf(first) + rest.orEmpty()).distinct()
}
