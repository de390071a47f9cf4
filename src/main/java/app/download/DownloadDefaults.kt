package app.download

import com.tonyodev.fetch2.h_2
import com.tonyodev.fetch2.y_2

/**
 * The status and error a download block starts from.
 */
object DownloadDefaults {
    fun defaultStatus(): y_2 = y_2.NONE

    fun defaultError(): h_2 = h_2.NONE
}
