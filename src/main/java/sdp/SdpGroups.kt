/*
 * Pairs a group type with its mids, both held as strings.
 */
package sdp

data class SdpGroups(val type:String,val mids:String)
