package com.galridex.reader.home.activities

import com.galridex.learn.reader.R

/** The organisation's "affiliate" page (drawer entry / GO_TO_TAB route). */
class AffiliateActivity : OrgPageActivity() {
    override val pagePath = "affiliate"
    override val titleRes = R.string.affiliate
    override val titleKey = "affiliate"
}
