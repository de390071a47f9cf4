/*
 * Lists the states an attempt can be in; each constant's label starts as its own name, and
 * setLabel changes it for the whole process.
 */
package com.galridex.reader.utility

enum class AttemptStatus(private var label: String) {
    NOT_STARTED("NOT_STARTED"), STARTED("STARTED"), COMPLETED("COMPLETED"), EXPIRED(
        "EXPIRED"
    ),
    RESUMED("RESUMED"), ATTEMPT_AGAIN("ATTEMPT_AGAIN");

    fun getLabel(): String {
        return label
    }

    fun setLabel(label: String) {
        this.label = label
    }
}
