package us.zoom.uicommon.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Which of the meeting's runtime permissions are still missing. */
object ZmPermissionUIUtils {
    private val MEETING_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)

    /** The meeting permissions not granted yet; empty when all are. */
    @JvmStatic
    fun getRequiredPermissions(context: Context): Array<String> =
        MEETING_PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
}
