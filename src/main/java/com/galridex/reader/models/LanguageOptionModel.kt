package com.galridex.reader.models

/** A language a quiz can be taken in; isSelected marks the chosen one in the picker. */
data class LanguageOptionModel(
    var key: String = "",
    var name: String = "",
    var isSelected: Boolean = false
)
