package com.galridex.reader.fragments

/**
 * The player's discussion tab: the discussion of the course "COURSE_ID" at its item "ITEM_ID".
 */
class CourseDiscussionFragment : DiscussionWebFragment() {
    override fun discussionPath(): String {
        val courseId = arguments?.getString("COURSE_ID").orEmpty()
        val itemId = arguments?.getString("ITEM_ID").orEmpty()
        return "/s/courses/$courseId/discussions" + if (itemId.isEmpty()) "" else "/$itemId"
    }
}
