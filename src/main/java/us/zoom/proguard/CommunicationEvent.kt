package us.zoom.proguard

/** One session action's payload, as delivered to its subscribers. */
class CommunicationEvent<T>(val data: T)
