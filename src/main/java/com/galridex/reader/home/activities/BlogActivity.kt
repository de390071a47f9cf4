package com.galridex.reader.home.activities

import com.galridex.learn.reader.R

/** The organisation's "blog" page (drawer entry / GO_TO_TAB route). */
class BlogActivity : OrgPageActivity() {
    override val pagePath = "blog"
    override val titleRes = R.string.blogs
    override val titleKey = "blogs"
}
