package com.galridex.reader.entities

/** How many learners a course has, with some of them to show. */
data class EnrolledLearners(
    var totalCount: Int? = null,
    var users: List<EnrolledLearner>? = null
)

/** One learner shown on a course page (their picture). */
data class EnrolledLearner(
    var name: String? = null,
    var url: String? = null
)
