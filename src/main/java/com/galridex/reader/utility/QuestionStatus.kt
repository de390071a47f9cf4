/*
 * Lists the states a question can be in. Each constant's label starts as its own name, and
 * setLabel changes it for the whole process because enum constants are shared.
 */
package com.galridex.reader.utility

enum class QuestionStatus(private var label: String) {
    ANSWERED("ANSWERED"),
    NOT_ANSWERED("NOT_ANSWERED"),
    NOT_VISITED("NOT_VISITED"),
    MARKED_FOR_REVIEW("MARKED_FOR_REVIEW"),
    ANSWERED_MARKED_FOR_REVIEW("ANSWERED_MARKED_FOR_REVIEW");

    fun getLabel(): String {
        return label
    }

    fun setLabel(label: String) {
        this.label = label
    }
}
