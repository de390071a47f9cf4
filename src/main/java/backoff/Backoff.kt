package backoff

/**
 * A policy for the wait between reconnect attempts.
 */
interface Backoff {
    /** How many delays have been handed out since the last [reset]. */
    fun getAttempts(): Int

    /** The wait before the next attempt, in milliseconds; counts one more attempt. */
    fun nextDelay(): Long

    /** Starts counting attempts from zero again. */
    fun reset()
}
