/*
 * Yields retry delays that double on each nextDelay call from baseDelay up to maxDelay, or, with
 * jitter, a random value from zero to that capped delay; the attempt counter drives the growth and
 * reset restarts it.
 */
package backoff

import kotlin.math.floor
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

class ExponentialBackoff(
    private val baseDelay: Long = 1000,
    private val maxDelay: Long = 10_000,
    private val jitter: Boolean = false
) : Backoff {
    private var attempts = 0

    override fun getAttempts(): Int = attempts

    override fun nextDelay(): Long {
        // Defaults: attempt 4 gives 16000, capped to 10000.
        val exponent: Long = (2.0.pow(attempts) * baseDelay).toLong()
        attempts = attempts.plus(1)
        return if (jitter) {
            randomInRange(0, min(maxDelay, exponent))
        } else {
            min(maxDelay, exponent)
        }
    }

    override fun reset() {
        attempts = 0
    }

    companion object {
        // Uniformly picks a value in [min, max], both ends included.
        private fun randomInRange(min: Long, max: Long): Long {
            return floor((Random.nextFloat() * (max - min + 1) + min)).toLong()
        }
    }
}
