/*
 * Both checks use equals, so an option with any changed field counts as a different item and is
 * animated as a removal plus an insertion rather than updated in place.
 */
package com.galridex.reader.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galridex.reader.models.LanguageOptionModel

class LanguageOptionDiffCallback : DiffUtil.ItemCallback<LanguageOptionModel>() {
    override fun areItemsTheSame(
        oldItem: LanguageOptionModel,
        newItem: LanguageOptionModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: LanguageOptionModel,
        newItem: LanguageOptionModel
    ): Boolean {
        return oldItem == newItem
    }
}
