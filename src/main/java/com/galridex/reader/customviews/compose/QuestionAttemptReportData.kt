/*
 * Holds one question attempt's timing, result and percentage figures for a report.
 */
package com.galridex.reader.customviews.compose

data class QuestionAttemptReportData(
    val questionTime: Long,
    val result: String,
    val attemptPercent: Double,
    val correctPercent: Double,
    val averageTime: Long
)
