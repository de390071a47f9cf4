package com.galridex.reader.models

/** One attempt's results per section, in the order of the report. */
data class SectionLevelReport(
    var attemptId: String = "",
    var createdDate: CreatedDetail? = null,
    var sections: Map<String, SectionAttemptReportData> = emptyMap()
)
