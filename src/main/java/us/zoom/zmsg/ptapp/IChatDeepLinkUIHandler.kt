/*
 * Deep-link UI callbacks with empty default bodies, so implementers override only those they need.
 */
package us.zoom.zmsg.ptapp

interface IChatDeepLinkUIHandler {
    fun GetLocaleDisplayString(i: Int, inputString: String, outputString: String) {}
    fun OnActionReceived(funcName: String, payLoad: String) {}
    fun OnEventReceived(eventName: String, payLoad: String) {}
}
