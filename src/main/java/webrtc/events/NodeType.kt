/*
 * Maps integer codes to node types; fromCode throws NoSuchElementException for unknown codes.
 */
package webrtc.events

enum class NodeType(val code: Int) {
    HIVE(1),
    ROOM_NODE(2),
    CF(3);

    companion object {
        fun fromCode(code: Int): NodeType {
            return entries.first { it.code == code }
        }
    }
}
