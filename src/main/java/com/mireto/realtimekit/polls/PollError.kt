/*
 * Poll failures as ErrorInfo values: each subclass pairs a numeric code with its message, both
 * taken from PollErrorMessages, and prints itself through PollErrorMessages.format.
 */
package com.mireto.realtimekit.polls

import com.mireto.realtimekit.errors.ErrorInfo

/** Why a poll could not be created or voted on; codes and texts come from [PollErrorMessages]. */
sealed class PollError(
    override val code: Int,
    override val message: String,
) : ErrorInfo {
    /**
     * Each error is a class, not an object, so every construction is a new instance, and with no
     * equals here two CreatePollNotAllowed values are not equal; test errors with is.
     */
    class CreatePollNotAllowed : PollError(PollErrorMessages.CREATE_POLL_NOT_ALLOWED, PollErrorMessages.CREATE_POLL_NOT_ALLOWED_MESSAGE)
    class VotePollNotAllowed : PollError(PollErrorMessages.VOTE_POLL_NOT_ALLOWED, PollErrorMessages.VOTE_POLL_NOT_ALLOWED_MESSAGE)
    class QuestionIsEmpty : PollError(PollErrorMessages.QUESTION_IS_EMPTY, PollErrorMessages.QUESTION_IS_EMPTY_MESSAGE)
    class OptionIsEmpty : PollError(PollErrorMessages.OPTION_IS_EMPTY, PollErrorMessages.OPTION_IS_EMPTY_MESSAGE)
    class MinimumOptionRequired : PollError(PollErrorMessages.MINIMUM_OPTIONS_REQUIRED, PollErrorMessages.MINIMUM_OPTIONS_MESSAGE)
    class InvalidPollId : PollError(PollErrorMessages.INVALID_POLL_ID, PollErrorMessages.INVALID_POLL_ID_MESSAGE)

    override fun toString(): String = PollErrorMessages.format(this)
}
