package us.zoom.libtools.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ZmMimeTypeUtils {
    /** Puts text on the clipboard under label; false when there is no context or clipboard. */
    @JvmStatic
    fun copyText(context: Context?, label: String?, text: CharSequence?, htmlText: String?, uri: String?, sensitive: Boolean): Boolean {
        val clipboard = context?.getSystemService(ClipboardManager::class.java) ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        return true
    }
}
