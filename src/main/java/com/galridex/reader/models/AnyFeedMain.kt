/*
 * Holds one feed section's state as a mutable data class: its type tag, display flags, loaded book
 * items, optional store, watching, category and membership data, and paging counters.
 */
package com.galridex.reader.models

import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.entities.StoreHomeEntity

/**
 * Paging defaults to SKIP 0 and LIMIT 10, while TOTAL_ITEMS and lastSkip start at -1, which no
 * real count or offset can equal. Most properties are var, so equals and hashCode change when one
 * of those fields is reassigned.
 */
data class AnyFeedMain(
    var dataType: String? = null,
    var isDataListFetched:Boolean = false,
    var isAllCoursesSection:Boolean = false,
    var isAllLessCoursesSection:Boolean = false,
    var isLiveSessionsSection:Boolean = false,
    var hasMore:Boolean = false,
    var shouldShowViewMore:Boolean? = null,
    var items: ArrayList<BookEntity>? = null,
    val sectionPosition:Int? = null,
    val cardPosition:Int? = null,
    var cloudFrontDomain: String? = null,
    val storeHomeEntity: StoreHomeEntity? = null,
    var continueWatchingResponse: ContinueWatchingResponse? = null,
    var categories: List<HomeFeedCategories>?=null,
    var LIMIT:Int = 10,
    var SKIP:Int = 0,
    var TOTAL_ITEMS:Int = -1,
    var TOTAL_ITEMS_PACKAGE:Int = 0,
    var lastSkip:Int = -1,
    var memberShipModel: MembershipModel? = null)
