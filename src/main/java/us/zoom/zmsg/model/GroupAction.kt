package us.zoom.zmsg.model

/** A change to a group chat: its type (4 = members removed, 5 = group deleted), who did it and whom it touched. */
class GroupAction(
    val actionType: Int,
    val groupId: String?,
    val actionOwnerId: String?,
    val isMeInBuddies: Boolean,
    val subGroupIds: List<String> = emptyList()
)
