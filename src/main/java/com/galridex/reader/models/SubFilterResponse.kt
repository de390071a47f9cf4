package com.galridex.reader.models

import com.galridex.reader.entities.StoreHomeEntity

/** The store sections of a category or course list. */
data class SubFilterResponse(
    var subHome: ArrayList<StoreHomeEntity>? = null
)
