package us.zoom.proguard

/** The drafts a chat session keeps; backed by the IM core. */
interface DraftsRepository {
    val isAvailable: Boolean

    suspend fun getDrafts(sessionId: String?): List<Draft>?
}
