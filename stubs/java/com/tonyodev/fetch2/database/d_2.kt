// Stand-in for Fetch2 (com.tonyodev.fetch2.database, not on Maven Central): the stored download
// record with the engine's one-letter setters.
package com.tonyodev.fetch2.database

import com.tonyodev.fetch2.g_2
import com.tonyodev.fetch2.h_2
import com.tonyodev.fetch2.t_2
import com.tonyodev.fetch2.u_2
import com.tonyodev.fetch2.y_2

class d_2 {
    var id: Int = 0
    var namespace: String = ""
    var url: String = ""
    var file: String = ""
    var group: Int = 0
    var priority: u_2 = u_2.NORMAL
    var headers: Map<String, String> = emptyMap()
    var downloaded: Long = 0L
    var total: Long = -1L
    var status: y_2 = y_2.NONE
    var error: h_2 = h_2.NONE
    var networkType: t_2 = t_2.ALL
    var created: Long = 0L
    var tag: String? = null
    var enqueueAction: g_2 = g_2.REPLACE_EXISTING
    var identifier: Long = 0L
    var downloadOnEnqueue: Boolean = true
    var extras: Map<String, String> = emptyMap()
    var autoRetryMaxAttempts: Int = 0
    var autoRetryAttempts: Int = 0

    fun q(value: Int) { id = value }
    fun s(value: String) { namespace = value }
    fun y(value: String) { url = value }
    fun m(value: String) { file = value }
    fun o(value: Int) { group = value }
    fun u(value: u_2) { priority = value }
    fun p(value: Map<String, String>) { headers = value }
    fun g(value: Long) { downloaded = value }
    fun x(value: Long) { total = value }
    fun v(value: y_2) { status = value }
    fun j(value: h_2) { error = value }
    fun t(value: t_2) { networkType = value }
    fun e(value: Long) { created = value }
    fun w(value: String?) { tag = value }
    fun i(value: g_2) { enqueueAction = value }
    fun r(value: Long) { identifier = value }
    fun f(value: Boolean) { downloadOnEnqueue = value }
    fun l(value: Map<String, String>) { extras = value }
    fun d(value: Int) { autoRetryMaxAttempts = value }
    fun c(value: Int) { autoRetryAttempts = value }
}
