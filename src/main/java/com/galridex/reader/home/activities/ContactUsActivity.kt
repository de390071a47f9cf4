package com.galridex.reader.home.activities

import com.galridex.learn.reader.R

/** The organisation's "contact" page (drawer entry / GO_TO_TAB route). */
class ContactUsActivity : OrgPageActivity() {
    override val pagePath = "contact"
    override val titleRes = R.string.contactus
    override val titleKey = "contactus"
}
