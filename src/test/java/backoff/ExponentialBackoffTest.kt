/*
 * Checks ExponentialBackoff through the Backoff interface. By default, delays start at 1000 ms and
 * double on each call up to a 10 000 ms cap, the attempt count follows the calls, and reset starts
 * the sequence over. With jitter on, each delay lies between zero and the unjittered value for
 * that attempt.
 */
package backoff

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ExponentialBackoffTest {
    @Test
    fun delaysDoubleUpToTheCapAndResetStartsOver() {
        val backoff: Backoff = ExponentialBackoff()
        assertEquals(listOf(1000L, 2000L, 4000L, 8000L, 10_000L, 10_000L), List(6) { backoff.nextDelay() })
        assertEquals(6, backoff.getAttempts())
        backoff.reset()
        assertEquals(1000L, backoff.nextDelay())
    }

    @Test
    fun jitterStaysWithinZeroAndTheDelay() {
        val backoff = ExponentialBackoff(baseDelay = 1000, maxDelay = 10_000, jitter = true)
        repeat(8) { attempt ->
            val delay = backoff.nextDelay()
            assertTrue("attempt $attempt gave $delay", delay in 0..minOf(10_000L, 1000L shl attempt))
        }
    }
}
