/*
 * Wraps a lambda so a binding can call onOptionClick, which passes the option and position
 * straight through.
 */
package com.galridex.reader.adapters

import com.galridex.reader.models.PollAnswerOption

class PollOptionClickDispatcher(val clickListener: (option: PollAnswerOption, position: Int) -> Unit) {
    fun onOptionClick(
        option: PollAnswerOption, position: Int
    ) = clickListener(option, position)
}
