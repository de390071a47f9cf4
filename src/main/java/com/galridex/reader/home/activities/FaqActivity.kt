package com.galridex.reader.home.activities

import com.galridex.learn.reader.R

/** The organisation's "faq" page (drawer entry / GO_TO_TAB route). */
class FaqActivity : OrgPageActivity() {
    override val pagePath = "faq"
    override val titleRes = R.string.faqs
    override val titleKey = "faqs"
}
