package meeting

/**
 * Lifecycle of a meeting client as its controller reports it: from NotInitialised through init and
 * join to Left/Ended.
 */
enum class MeetingState {
    NotInitialised,
    Initialising,
    Initialised,
    Joining,
    Joined,
    Leaving,
    Left,
    Ended,
    Failed,
}
