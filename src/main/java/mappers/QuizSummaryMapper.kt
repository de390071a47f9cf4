/*
 * Maps one section's quiz counts to a titled summary card holding an attempted flag and seven
 * label/value rows in display order.
 */
package mappers

import com.galridex.reader.models.QuizSummaryDataModel
import com.galridex.reader.models.QuizSummaryModel
import com.galridex.reader.models.QuizSummaryModelValue

/** Turns a section's answer counts into the rows of its quiz-summary card. */
object QuizSummaryMapper {

    fun map(data: QuizSummaryDataModel): QuizSummaryModel {
        // A section counts as attempted when any question is answered, whether plain or also
        // marked for review; marked-only questions do not count. For example, answered 0, marked 3
        // and answered-and-marked 0 gives isAttempted false. All counts are shown as plain decimal
        // strings.
        return QuizSummaryModel(
            title = data.sectionName,
            isAttempted = data.answeredQuestions > 0 || data.answeredAndMarkedForReview > 0,
            listOfSections = listOf(
                QuizSummaryModelValue("Section name", data.sectionName),
                QuizSummaryModelValue("No. of Questions", data.totalQuestions.toString()),
                QuizSummaryModelValue("Answered", data.answeredQuestions.toString()),
                QuizSummaryModelValue("Not answered", data.unAnsweredQuestions.toString()),
                QuizSummaryModelValue("Marked for review", data.markedForReview.toString()),
                QuizSummaryModelValue("Answered & Marked for review (will be evaluated)", data.answeredAndMarkedForReview.toString()),
                QuizSummaryModelValue("Not visited", data.notVisited.toString())
            )
        )
    }
}
