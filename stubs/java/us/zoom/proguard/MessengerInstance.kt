package us.zoom.proguard

/**
 * Stand-in for the messenger (IM) native core's instance: it holds the signed-in account's
 * permission level, 0 until the core (or a test) sets it.
 */
open class MessengerInstance {
    var permissionLevel: Int = 0
}
