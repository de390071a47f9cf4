package com.galridex.reader.entities

/** A course creator / instructor. */
data class CreatorsInfo(
    var name: String? = null,
    var aboutCreator: String? = null,
    var imagePath: String? = null,
    var imageVersion: Int? = null
)
