package com.galridex.reader.activity

import org.junit.Assert.assertEquals
import org.junit.Test

/** The score cards of the quiz report (J-G1-16) read "obtained / total". */
class QuizReportScoreTest {

    @Test
    fun scoreIsReadOnlyFromTwoNumericParts() {
        assertEquals(Pair(7f, 10f), parseScore("7 / 10"))
        assertEquals(Pair(2.5f, 4f), parseScore("2.5/4"))
        assertEquals(Pair(0f, 0f), parseScore("7"))
        assertEquals(Pair(0f, 0f), parseScore("1/2/3"))
        assertEquals(Pair(0f, 0f), parseScore("null/10"))
    }
}
