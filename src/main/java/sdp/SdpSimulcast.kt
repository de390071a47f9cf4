package sdp

/**
 * The a=simulcast line: one or two directions, each with its list of rids (e.g. "h;m;l").
 */
data class SdpSimulcast(val dir1: String, val list1: String, val dir2: String?, val list2: String?)
