/*
 * Walks one LiveClassViewModel2 poll through its statuses. It is received on setPollDetail and
 * incorrect with only part of the correct answers. It becomes correct once the selection matches
 * them, and time up once the end time has passed, even with the right answers chosen. After reset
 * there is no poll, and the selection is cleared.
 */
package com.galridex.reader.viewmodels

import com.galridex.reader.models.PollAnswerStats
import com.galridex.reader.models.PollDetail
import com.galridex.reader.utility.PollStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The live-class poll rules of the view model DyteLiveClassActivity creates (J-G2-31). */
@RunWith(RobolectricTestRunner::class)
class LiveClassPollTest {

    @Test
    fun onlyTheExactAnswersInTimeAreCorrectAndTheDeadlineComesFirst() {
        val model = LiveClassViewModel2(RuntimeEnvironment.getApplication())
        // The poll ends a minute from now, so the first evaluations fall inside the deadline.
        val poll = PollDetail(pollId = "p1", endEpoch = System.currentTimeMillis() + 60_000)
        model.setPollDetail(poll)
        assertEquals(PollStatus.POLL_RECEIVED.label, model.pollStatus.value)
        model.setPollAnswerStats(PollAnswerStats(pollId = "p1", correctAnswers = listOf("A", "B")))

        model.addAnswer("A")
        model.evaluatePollResult()
        assertEquals(PollStatus.INCORRECT.label, model.pollStatus.value)

        model.addAnswer("B")
        model.evaluatePollResult()
        assertEquals(PollStatus.CORRECT.label, model.pollStatus.value)

        // The end time is one millisecond in the past while the selection still matches. TIME_UP
        // therefore shows the deadline is checked before the answers.
        model.updateEndTime(System.currentTimeMillis() - 1)
        model.evaluatePollResult()
        assertEquals(PollStatus.TIME_UP.label, model.pollStatus.value)

        model.resetPoll()
        assertEquals(PollStatus.NO_POLL.label, model.pollStatus.value)
        assertEquals(0, model.getSelectedAnswers().size)
    }
}
