package com.galridex.reader.models

/** When a report was created. */
data class CreatedDetail(
    var date: String? = null
)
