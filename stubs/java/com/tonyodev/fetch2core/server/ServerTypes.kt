// Stand-in for Fetch2 core (com.tonyodev.fetch2core.server, not on Maven Central): a file-server
// request and its response headers.
package com.tonyodev.fetch2core.server

/** A request to the file server. */
class b_2(var type: Int = 0, var fileResourceId: String = "", var rangeStart: Long = 0L, var rangeEnd: Long = -1L, var client: String = "")

/** A file-server response header. */
class d_2(var status: Int = 0, var type: Int = 0, var connection: String = "", var date: Long = 0L, var contentLength: Long = 0L, var md5: String = "")
