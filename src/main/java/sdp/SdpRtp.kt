/*
 * Describes one RTP payload: its number, its codec name, and an optional rate and encoding.
 */
package sdp

data class  SdpRtp(val payload:Long,val codec:String,val rate:Long?,val encoding:String?)
