package com.galridex.reader.home.activities

import com.galridex.learn.reader.R

/** The organisation's "about" page (drawer entry / GO_TO_TAB route). */
class AboutUsActivity : OrgPageActivity() {
    override val pagePath = "about"
    override val titleRes = R.string.aboutus
    override val titleKey = "aboutus"
}
