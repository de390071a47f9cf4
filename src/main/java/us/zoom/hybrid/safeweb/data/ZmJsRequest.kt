package us.zoom.hybrid.safeweb.data

/** One call from a page's script: the page url, the message and the API level it asked for. */
class ZmJsRequest(val curUrl: String?, val jsCallMsg: String?, val jsRequestApiLevel: Int?)
