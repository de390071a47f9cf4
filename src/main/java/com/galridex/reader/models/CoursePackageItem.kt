package com.galridex.reader.models

import java.io.Serializable

/** A course inside a package, as the package's course list shows it. */
data class CoursePackageItem(
    var id: String? = null,
    var title: String? = null,
    var version: Int? = null,
    var defaultCover: String? = null
) : Serializable
