package com.mireto.realtimekit.chat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageRateLimiterTest {
    @Test
    fun messagesOverTheLimitInOneWindowAreRefusedUntilItEnds() {
        val limiter = MessageRateLimiter()
        limiter.updateLimit(messages = 2, interval = 60)

        assertEquals(MessageRateLimiter.Result.Allowed, limiter.tryAcquire())
        assertEquals(MessageRateLimiter.Result.Allowed, limiter.tryAcquire())
        val breached = limiter.tryAcquire() as MessageRateLimiter.Result.LimitBreached
        assertTrue(breached.secondsUntilReset in 0..60)
        // During the cooldown every further message is refused too.
        assertTrue(limiter.tryAcquire() is MessageRateLimiter.Result.LimitBreached)
        assertEquals(
            "Rate limit of 2 messages per 60 seconds reached.",
            ChatErrorMessages.rateLimitMessage(limiter.limit),
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun aLimitOfNoMessagesIsRejected() {
        MessageRateLimiter().updateLimit(messages = 0, interval = 60)
    }
}
