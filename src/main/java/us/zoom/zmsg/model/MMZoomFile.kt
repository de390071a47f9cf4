package us.zoom.zmsg.model

/** A file sent with a message. */
class MMZoomFile(val fileId: String, val fileName: String?, var localPath: String? = null)
