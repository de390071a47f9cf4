package com.galridex.reader.utility

import com.galridex.applicationlevel.ApplicationLevel

/**
 * The app's current organisation settings as the service URLs need them: the custom host the org
 * is served from (the CUSTOM_BASE_URL setting) and its subdomain (the org alias).
 */
object AppState {

    fun getOrgInfo(): OrgInfo {
        val session = SessionUtility.getInstance(ApplicationLevel.getInstance())
        return OrgInfo(session.customBaseUrl, session.customAlias)
    }
}

class OrgInfo(private val customHost: String?, private val subdomain: String?) {

    fun getCustomHost(): String? = customHost

    fun getSubdomain(): String? = subdomain
}
