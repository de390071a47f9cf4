/*
 * Enforces a fixed-window message limit, counting calls to tryAcquire per window of limit.interval
 * seconds. When the count reaches limit.messages, breachLimit records the window end and starts a
 * coroutine cooldown, and every call during it returns LimitBreached. When the cooldown times out,
 * the coroutine clears the flag and count under the shared lock and emits on signals.
 */
package com.mireto.realtimekit.chat

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock

class MessageRateLimiter {
    companion object {
        // Default limit is 180 messages per minute
        private fun defaultLimit() = RateLimitConfig(
            messages = 180,
            interval = 60L,
        )
    }

    /**
     * Outcome of tryAcquire; LimitBreached carries whole seconds left until counting resumes.
     */
    sealed interface Result {
        object Allowed : Result
        data class LimitBreached(val secondsUntilReset: Long) : Result
    }

    /**
     * Read by tryAcquire on every call, so a new limit applies from the next call; interval is in
     * seconds.
     */
    var limit: RateLimitConfig = defaultLimit()
        private set

    /**
     * Epoch milliseconds of the current window's start; 0 makes the first call open a fresh
     * window.
     */
    private var lastWindowStart = 0L
    private var messageCount = 0
    private var cooldownEnd = 0L
    private var inCooldown = false
    private val _signals = MutableSharedFlow<Unit>()
    val signals: SharedFlow<Unit>
        get() = _signals

    private val lock = ReentrantLock()
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Truncates to whole seconds, e.g. 2500 ms gives 2; returns 0 when to is not after from.
     */
    private fun elapsedSeconds(from: Long, to: Long): Long {
        val diff = to - from
        return if (diff > 0) diff / 1000 else 0
    }

    /**
     * Runs with the lock held by tryAcquire. E.g. window start 0, length 60000, now 45500:
     * cooldown ends at 60000 and 14 seconds are reported.
     */
    private fun breachLimit(
        windowStart: Long,
        windowMs: Long,
        now: Long,
    ): Result.LimitBreached {
        val windowEnd = windowStart + windowMs
        val remainingMs = windowEnd - now

        cooldownEnd = windowEnd

        startCooldownPeriod(remainingMs)

        return Result.LimitBreached(
            secondsUntilReset = remainingMs / 1000,
        )
    }

    /**
     * Keeps the current count and window; invalid input throws IllegalArgumentException before
     * locking.
     */
    fun updateLimit(messages: Int, interval: Long) {
        require(messages > 0) { "Message limit must be greater than 0." }
        require(interval > 0) { "Interval must be greater than 0." }

        lock.withLock {
            this.limit = RateLimitConfig(
                messages = messages,
                interval = interval,
            )
        }
    }

    private fun updateLimit(messages: Int, interval: Long, cooldownPeriod: Long) {
        require(messages > 0) { "Message limit must be greater than 0." }
        require(interval > 0) { "Interval must be greater than 0." }
        require(cooldownPeriod > 0) { "Cooldown period must be greater than 0." }

        lock.withLock {
            this.limit = RateLimitConfig(
                messages = messages,
                interval = interval,
            )
        }
    }

    /**
     * The flag is set synchronously so the next call sees the cooldown at once.
     */
    private fun startCooldownPeriod(cooldownDuration: Long) {
        inCooldown = true

        scope.launch {
            try {
                withTimeout(cooldownDuration) { awaitCancellation() }
            } catch (e: TimeoutCancellationException) {
                lock.withLock {
                    inCooldown = false
                    messageCount = 0
                }
                _signals.emit(Unit)
            } catch (e: Exception) {
                lock.withLock {
                    inCooldown = false
                }
            }
        }
    }

    fun tryAcquire(): Result {
        lock.withLock {
            val now = Clock.System.now().toEpochMilliseconds()

            if (inCooldown) {
                return Result.LimitBreached(
                    secondsUntilReset = elapsedSeconds(now, cooldownEnd),
                )
            }

            val windowMs = 1000
            val elapsedMs = now - lastWindowStart

            // E.g. a window starting at 0 with interval 60, then a call at 61000, opens a new
            // window at 61000.
            if (elapsedMs >= limit.interval * windowMs) {
                lastWindowStart = now
                messageCount = 0
            }

            // With 180 messages, the 181st call in a window breaches.
            if (messageCount >= limit.messages) {
                return breachLimit(
                    windowStart = lastWindowStart,
                    windowMs = limit.interval * windowMs,
                    now = now,
                )
            }

            messageCount++
            return Result.Allowed
        }
    }
}
