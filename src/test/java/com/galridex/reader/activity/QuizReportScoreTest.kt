/*
 * Checks two quiz-report helpers: parseScore, which turns an "obtained / total" string into a pair
 * of floats, and buildChartValues, which turns one section's attempt data into the values of a
 * chart.
 */
package com.galridex.reader.activity

import com.galridex.reader.customviews.compose.buildChartValues
import com.galridex.reader.models.SectionAttemptReportData
import org.junit.Assert.assertEquals
import org.junit.Test

/** The score cards of the quiz report (J-G1-16) read "obtained / total". */
class QuizReportScoreTest {

    @Test
    fun scoreIsReadOnlyFromTwoNumericParts() {
        // Spaces around the slash are allowed and decimals parse, so "2.5/4" gives 2.5 and 4.
        assertEquals(Pair(7f, 10f), parseScore("7 / 10"))
        assertEquals(Pair(2.5f, 4f), parseScore("2.5/4"))
        // One part, three parts or a non-numeric part all give 0 and 0 instead of an exception.
        assertEquals(Pair(0f, 0f), parseScore("7"))
        assertEquals(Pair(0f, 0f), parseScore("1/2/3"))
        assertEquals(Pair(0f, 0f), parseScore("null/10"))
    }

    @Test
    fun theSectionsQuestionWiseChartCountsTheCorrectQuestions() {
        val section = SectionAttemptReportData(sectionTotalQuestions = 10.0, sectionCorrectQuestions = 7.0,
            sectionCorrectQuestionsMarks = 28.0, sectionInCorrectQuestions = 2.0, sectionSkippedQuestions = 1.0)
        // For "Question wise" the values are total, correct, incorrect and skipped (10, 7, 2, 1);
        // the correct-marks figure 28 is not among them.
        assertEquals(listOf(10f, 7f, 2f, 1f), buildChartValues(section, "Kinematics", "Question wise"))
    }
}
