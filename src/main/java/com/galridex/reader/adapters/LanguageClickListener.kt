/*
 * Wraps a lambda so data-binding layouts can report a clicked language option together with its
 * row position.
 */
package com.galridex.reader.adapters

import com.galridex.reader.models.LanguageOptionModel

class LanguageClickListener(val clickListener: (item: LanguageOptionModel, position: Int) -> Unit) {
    fun onItemClick(item: LanguageOptionModel, position: Int) = clickListener(item, position)
}
