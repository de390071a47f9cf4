/*
 * Defines the numeric codes, user-facing messages and type names for poll errors on top of the
 * shared ErrorFormatter base. Codes run from 5000 to 5005, one for each listed error. typeName
 * maps each known PollError subtype to a fixed label, and any other subtype falls back to
 * "PollsError".
 */
package com.mireto.realtimekit.polls

import com.mireto.realtimekit.errors.ErrorFormatter

object PollErrorMessages : ErrorFormatter<PollError>() {

    // Error codes
    const val CREATE_POLL_NOT_ALLOWED = 5000
    const val VOTE_POLL_NOT_ALLOWED = 5001
    const val QUESTION_IS_EMPTY = 5002
    const val OPTION_IS_EMPTY = 5003
    const val MINIMUM_OPTIONS_REQUIRED = 5004
    const val INVALID_POLL_ID = 5005

    /**
     * Matches the literal minimum of 2 that RtkPolls.create checks, where a list with exactly two
     * options passes.
     */
    const val MIN_OPTION_COUNT = 2

    /**
     * Each message is a getter, so its text is built again on every read rather than stored in a
     * field.
     */
    val CREATE_POLL_NOT_ALLOWED_MESSAGE: String
        get () = "You are not allowed to create poll, Please check your permissions"

    val VOTE_POLL_NOT_ALLOWED_MESSAGE: String
        get () = "You are not allowed to vote on poll, Please check your permissions"

    val QUESTION_IS_EMPTY_MESSAGE: String
        get () = "Poll question can't be blank or empty"

    val OPTION_IS_EMPTY_MESSAGE: String
        get () = "Poll options/choices can't be blank or empty"

    val INVALID_POLL_ID_MESSAGE: String
        get () = "Passed pollId is Invalid"

    val MINIMUM_OPTIONS_MESSAGE: String
        get () = "Poll must contain the options/choices greater than 2"

    /**
     * The when needs an else branch to compile here. Without it, an unlisted PollError subtype
     * would have no label.
     */
    override fun typeName(error: PollError) = when (error) {
        is PollError.CreatePollNotAllowed -> "CreatePollNotAllowed"
        is PollError.VotePollNotAllowed -> "VotePollNotAllowed"
        is PollError.QuestionIsEmpty -> "QuestionIsEmpty"
        is PollError.OptionIsEmpty -> "OptionIsEmpty"
        is PollError.MinimumOptionRequired -> "MinimumOptionRequired"
        is PollError.InvalidPollId -> "InvalidPollId"
        else -> "PollsError"
    }

}
