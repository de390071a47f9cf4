/*
 * Data-binding adapters that turn poll fields from layout expressions into view state: visibility,
 * texts, colours, backgrounds and progress bars. Most adapters compare a string with the label of
 * a PollStatus or QuestionType entry. The option adapters share one rule when the correct list is
 * non-empty: an option in it is green, otherwise an option in the attempted list is red, otherwise
 * it is grey. With a null or empty correct list, they leave colours and backgrounds untouched.
 * joinWithCommas formats the correct answers shown in the status message.
 */
package com.galridex.reader.utility

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.google.android.material.progressindicator.LinearProgressIndicator

import androidx.appcompat.content.res.AppCompatResources

import com.galridex.learn.reader.R

/**
 * Only the POLL_RECEIVED label shows the group; any other string, empty included, sets GONE so it
 * takes no layout space.
 */
@BindingAdapter("pollState")
fun bindGroupVisibility(group: Group, pollState: String) {
    if (pollState == PollStatus.POLL_RECEIVED.label) {
        group.visibility = View.VISIBLE
    } else {
        group.visibility = View.GONE
    }
}

@BindingAdapter("showPollResultStat", "submitClick", "showPollResult")
fun bindLayoutVisibility(
    constraintLayout: ConstraintLayout,
    showPollResultStat: Boolean,
    submitClick: Boolean,
    showPollResult: String
) {

    // Branch order matters. The NO_POLL label with both flags false shows the layout. If that does
    // not match, showPollResultStat true hides it whatever submitClick is. A submitClick alone
    // shows it, and every other mix hides it.
    if (showPollResult == PollStatus.NO_POLL.label && !submitClick && !showPollResultStat) {
        constraintLayout.visibility = View.VISIBLE
    } else if (showPollResultStat) {
        constraintLayout.visibility = View.GONE
    } else if (submitClick) {
        constraintLayout.visibility = View.VISIBLE
    } else {
        constraintLayout.visibility = View.GONE
    }
}

@BindingAdapter("pollState", "includeInLeaderBoard")
fun bindLeaderboardVisibility(textView: TextView, pollState: String,  includeInLeaderBoard: Boolean) {
    // Both conditions must hold; a received poll without includeInLeaderBoard still hides the
    // text.
    if (pollState == PollStatus.POLL_RECEIVED.label && includeInLeaderBoard) {
        textView.visibility = View.VISIBLE
    } else {
        textView.visibility = View.GONE
    }
}

@BindingAdapter("percentage")
fun setPercentageText(textView: TextView, percentage: Double) {
    // Uses the Double's default string form, so 42.0 renders as "42.0%".
    textView.text = "${percentage}%"
}


@BindingAdapter("correctAnswerList", "attemptAnswerList", "percentage", "option")
fun TextView.bindOptionTextColor(
    correctAnswerList: List<String>?,
    attemptAnswerList: List<String>?,
    percentage: Int?,
    option: String
) {
    // Ensure that the correctAnswerList is not null or empty
    if (!correctAnswerList.isNullOrEmpty()) {
        // Checks run in order, so an option that is both correct and attempted turns green, not
        // red.
        when {
            // Option is correct (green)
            option in correctAnswerList -> {
                setTextColor(ContextCompat.getColor(context,R.color.poll_text_green))
            }

            // Option is incorrect (red)
            option in attemptAnswerList!! -> {
                setTextColor(ContextCompat.getColor(context,R.color.poll_text_red))
            }

            // Option is neither correct nor being attempted (grey)
            else -> {
                setTextColor(ContextCompat.getColor(context,R.color.poll_text_grey))
            }
        }

    }
    // The text is set on every call, even when the colour step is skipped; for example, 40 renders
    // as "40%".
    text = "${percentage}%"
}


@BindingAdapter("percentage")
fun setPercentageProgress(linearProgressIndicator: LinearProgressIndicator, percentage: Double) {
    // toInt truncates toward zero, so 66.7 becomes progress 66.
    linearProgressIndicator.progress = percentage.toInt()
}

@BindingAdapter("selected")
fun setSelectedBackground(textView: TextView, selected: Boolean) {
    // Each call sets both background and text colour, so a view rebound from selected to
    // unselected carries nothing over from the previous state.
    if (selected) {
        textView.background =
            AppCompatResources.getDrawable(
                textView.context,
                R.drawable.bg_rounded_corner_grey
            )
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.black))
    } else {
        textView.background =
            AppCompatResources.getDrawable(
                textView.context,
                R.drawable.bg_unselected_poll_option
            )
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
    }
}

@BindingAdapter("correctAnswerList", "attemptAnswerList", "option")
fun bindOptionBackground(
    constraintLayout: ConstraintLayout,
    correctAnswerList: List<String>?,
    attemptAnswerList: List<String>?,
    option: String?
) {
    // Ensure that the correctAnswerList is not null or empty
    if (!correctAnswerList.isNullOrEmpty()) {
        // The background is replaced only inside this block; with a null or empty correct list,
        // the layout keeps whatever background it had.
        val backgroundRes = when {
            // Option is correct (green)
            option in correctAnswerList -> {
                R.drawable.bg_green_poll_option
            }

            // Option is incorrect (red)
            option in attemptAnswerList!! -> {
                R.drawable.bg_red_poll_option
            }

            // Option is neither correct nor being attempted (grey)
            else -> {
                R.drawable.bg_unselected_poll_option
            }
        }

        // Set the background drawable based on the determined backgroundRes
        constraintLayout.background = ContextCompat.getDrawable(constraintLayout.context, backgroundRes)
    }
}

@BindingAdapter("correctAnswerList", "attemptAnswerList", "option")
fun TextView.bindOptionTextState(
    correctAnswerList: List<String>?,
    attemptAnswerList: List<String>?,
    option: String?
) {
    // Ensure that the correctAnswerList is not null or empty
    if (!correctAnswerList.isNullOrEmpty()) {
        // Same colour rule as bindOptionTextColor, but this adapter never writes the text.
        when {
            // Option is correct (green)
            option in correctAnswerList -> {
                setTextColor(ContextCompat.getColor(context,R.color.poll_text_green))
            }

            // Option is incorrect (red)
            option in attemptAnswerList!! -> {
                setTextColor(ContextCompat.getColor(context,R.color.poll_text_red))
            }

            // Option is neither correct nor being attempted (grey)
            else -> {
                setTextColor(ContextCompat.getColor(context,R.color.poll_text_grey))
            }
        }

    }
}


@BindingAdapter("pollNumber")
fun setPollNumberText(textView: TextView, pollNumber: Int) {
    // Zero gives the generic polls string; any other value, negatives included, shows as "Poll N",
    // e.g. 3 becomes "Poll 3".
    if(pollNumber != 0)
    {
        textView.text = "Poll ${pollNumber}"
    }
    else
    {
        textView.text = textView.resources.getString(R.string.polls)
    }
}

@BindingAdapter("pollState")
fun bindPollStateText(textView: TextView, pollState: String) {
    // Empty and NO_POLL both hide the view. The three result labels set a matching string and show
    // it. Any other label leaves text and visibility as they were.
    if (pollState.isEmpty()) {
        textView.visibility = View.GONE
    } else if (pollState == PollStatus.NO_POLL.label) {
        textView.visibility = View.GONE
    } else if (pollState == PollStatus.CORRECT.label) {
        textView.text = textView.context.resources.getString(R.string.well_done)
        textView.visibility = View.VISIBLE
    } else if (pollState == PollStatus.INCORRECT.label) {
        textView.text = textView.context.resources.getString(R.string.wrong_answer)
        textView.visibility = View.VISIBLE
    } else if (pollState == PollStatus.TIME_UP.label) {
        textView.text = textView.context.resources.getString(R.string.time_up)
        textView.visibility = View.VISIBLE
    }
}

@BindingAdapter("pollStatus")
fun bindPollStatusIcon(imageView: ImageView, pollStatus: String?) {
    // Null or empty hides the icon and returns early. A status outside the four listed labels also
    // returns, through the else branch, without touching the view.
    if (pollStatus.isNullOrEmpty()) {
        imageView.visibility = View.GONE
        return
    }

    val iconRes = when {
        pollStatus == PollStatus.NO_POLL.label -> R.drawable.ic_poll_empty
        pollStatus == PollStatus.CORRECT.label -> R.drawable.ic_poll_empty
        pollStatus == PollStatus.INCORRECT.label -> R.drawable.ic_poll_empty
        pollStatus == PollStatus.TIME_UP.label -> R.drawable.ic_poll_empty
        else -> return // No valid status, exit
    }
    // The icon is applied as the view's background, not as its image drawable.
    imageView.background = AppCompatResources.getDrawable(imageView.context,iconRes)
}

@BindingAdapter("pollStatusMsg", "correctAnswer")
fun bindPollStatusMessage(textView: TextView, pollStatusMsg: String?, correctAnswer: List<String>?) {
    // The early return skips the VISIBLE assignment at the end, so the view stays hidden.
    if (pollStatusMsg.isNullOrEmpty()) {
        textView.visibility = View.GONE
        return
    } else if (pollStatusMsg == PollStatus.NO_POLL.label) {
        textView.text = textView.context.resources.getString(R.string.poll_not_active)
    } else if (pollStatusMsg == PollStatus.CORRECT.label) {
        // The correct answers fill the string's format argument: ["A", "C"] becomes "A, C", and a
        // null or empty list passes an empty string.
        textView.text = textView.context.resources.getString(R.string.correct_poll_answer, joinWithCommas(correctAnswer));
    } else if (pollStatusMsg == PollStatus.INCORRECT.label) {
        textView.text = textView.context.resources.getString(R.string.correct_poll_answer, joinWithCommas(correctAnswer));
    } else if (pollStatusMsg == PollStatus.TIME_UP.label) {
        textView.text = textView.context.resources.getString(R.string.correct_poll_answer, joinWithCommas(correctAnswer));
    }
    // Reached for every non-empty message, so an unmatched label still shows whatever text the
    // view already had.
    textView.visibility = View.VISIBLE
}

@BindingAdapter("correctAnswerList", "attemptAnswerList", "option")
fun bindOptionProgressColors(
    progressIndicator: LinearProgressIndicator,
    correctAnswerList: List<String>?,
    attemptAnswerList: List<String>?,
    option: String?
) {
    // Ensure that the correctAnswerList is not null or empty
    if (!correctAnswerList.isNullOrEmpty()) {
        // Both vals are assigned in every when branch, which lets the compiler treat them as
        // initialised before the setters below.
        val indicatorColor: Int
        val trackColor: Int

        when {
            // Option is correct (green)
            option in correctAnswerList -> {
                indicatorColor = ContextCompat.getColor(progressIndicator.context, R.color.indicator_green_color) // Green color
                // The track is transparent in every branch, so only the filled part of the bar
                // carries the result colour.
                trackColor = ContextCompat.getColor(progressIndicator.context, R.color.transparent) // Track color
            }

            // Option is incorrect (red)
            option in attemptAnswerList!! -> {
                indicatorColor = ContextCompat.getColor(progressIndicator.context, R.color.indicator_red_color) // Red color
                trackColor = ContextCompat.getColor(progressIndicator.context, R.color.transparent) // Track color
            }

            // Option is neither correct nor being attempted (grey)
            else -> {
                indicatorColor = ContextCompat.getColor(progressIndicator.context, R.color.indicator_grey_color) // Gray color
                trackColor = ContextCompat.getColor(progressIndicator.context, R.color.transparent) // Track color
            }
        }

        // Set the indicator color and track color
        progressIndicator.setIndicatorColor(indicatorColor)
        progressIndicator.setTrackColor(trackColor)
    }
}

@BindingAdapter("pollType")
fun bindPollTypeText(textView: TextView, pollType: String?) {

    // Null or empty returns without changing the view; a type matching none of the three labels
    // also falls through the when unchanged.
    if (pollType.isNullOrEmpty()) {
        return
    }

    textView.apply {
        when (pollType) {
            // Binary-choice polls hide the label. Single- and multiple-correct polls make it
            // visible and set their own hint string.
            QuestionType.BINARY_CHOICE.label -> {
                visibility = View.GONE
            }

            QuestionType.SINGLE_CORRECT.label -> {
                visibility = View.VISIBLE
                text = context.resources.getString(R.string.single_correct_answers)
            }

            QuestionType.MULTIPLE_CORRECT.label -> {
                visibility = View.VISIBLE
                text = context.resources.getString(R.string.multiple_correct_answers)
            }
        }
    }
}

/**
 * Puts ", " between items and nothing after the last one. The loop runs i from 1 to size and reads
 * list[i - 1]. For example, ["A", "B", "C"] gives "A, B, C", and a one-item list gives just that
 * item.
 */
private fun joinWithCommas(list: List<String>?): String {

    // Check if the provided list is null or empty
    if (list.isNullOrEmpty()) {
        return ""
    }

    // Initialize a StringBuilder for efficient string concatenation
    val stringBuilder = StringBuilder()

    // Iterate over each item in the list
    for (i in 1..list.size) {
        // Append the current item with a trailing comma if it's not the last item
        if (list.size > 1 && i != list.size) {
            stringBuilder.append(list[i - 1] + ", ")
        } else {
            stringBuilder.append(list[i - 1])
        }
    }

    // Convert the StringBuilder to a String and return the result
    return stringBuilder.toString()
}
