package com.galridex.reader.fragments

/** The community's forum (the discussion feed of the whole academy). */
class CommunityFeedFragment : DiscussionWebFragment() {
    override fun discussionPath(): String = "/s/community"
}
