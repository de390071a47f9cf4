// Stand-in for the meeting SDK native core (JNI): the phone feature switches the account's PBX plan enables. Nothing is
// enabled unless the account (here: a test or the SIP stand-in) turns it on.
package com.belrozo.videobox.sip.server

object FeatureToggle {
    private val enabled = java.util.concurrent.ConcurrentHashMap.newKeySet<Long>()

    /** The account's cloud PBX details: its extension number. */
    class CloudPBX(val extensionNumber: String?)

    private var cloudPBX: CloudPBX? = null

    @JvmStatic
    fun isEnabled(bit: Int): Boolean = enabled.contains(bit.toLong())

    @JvmStatic
    fun isEnabled(bit: Long): Boolean = enabled.contains(bit)

    @JvmStatic
    fun isFeatureEnabled(bit: Long): Boolean = enabled.contains(bit)

    @JvmStatic
    fun setFeatureEnabled(bit: Long, on: Boolean) {
        if (on) enabled.add(bit) else enabled.remove(bit)
    }

    @JvmStatic
    fun getCloudPBX(): CloudPBX? = cloudPBX

    @JvmStatic
    fun setCloudPBX(pbx: CloudPBX?) {
        cloudPBX = pbx
    }
}
