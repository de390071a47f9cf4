package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallManager

/** Reads the PBX feature option bits the phone core reports. */
object PBXFeatureOptionUtil {
    /** Whether the changed bits include the bit with this index. */
    @JvmStatic
    fun containsBit(bits: List<PhoneProtos.CmmPBXFeatureOptionBit?>?, bitIdx: Int): Boolean =
        bits?.any { it != null && it.bitIdx == bitIdx } == true

    /** The feature options have arrived from the PBX. */
    @JvmStatic
    fun isFeatureReady(): Boolean = CmmSIPCallManager.getInstance().featureOptions.isNotEmpty()
}
