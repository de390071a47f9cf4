/*
 * Builds backend base URLs from the organisation's custom host in the app state. When that host is
 * null or empty, it falls back to a fixed demo host. getServiceUrl picks the path suffix from a
 * client-type key, and getDomain returns the organisation's subdomain or a default name.
 */
package com.galridex.reader.utility

object ApiUrlProvider {

    fun getServiceUrl(clientType: String): String {
        // An unknown key gives an empty string instead of throwing, so a misspelled key quietly
        // yields no URL.
        return when (clientType) {
            "BASE_URL" -> {
                if (AmplitudeUtils.getAppState().getOrgInfo().getCustomHost().isNullOrEmpty()) {
                    "https://demoacademy.example/readerapi/"
                } else {
                    "https://${AmplitudeUtils.getAppState().getOrgInfo().getCustomHost()}/readerapi/"
                }
            }
            "MICRO_URL" -> {
                if (AmplitudeUtils.getAppState().getOrgInfo().getCustomHost().isNullOrEmpty()) {
                    "https://demoacademy.example/t/api/"
                } else {
                    "https://${AmplitudeUtils.getAppState().getOrgInfo().getCustomHost()}/t/api/"
                }
            }
            "MICRO_CONTENT_URL" -> {
                if (AmplitudeUtils.getAppState().getOrgInfo().getCustomHost().isNullOrEmpty()) {
                    "https://demoacademy.example/t/api/content/"
                } else {
                    "https://${AmplitudeUtils.getAppState().getOrgInfo().getCustomHost()}/t/api/content/"
                }
            }

            else -> {
                ""
            }
        }
    }

    fun getDomain(): String {
        // The !! below relies on this null-or-empty check reading the same subdomain.
        return if(AmplitudeUtils.getAppState().getOrgInfo().getSubdomain().isNullOrEmpty()){
            "demoacademy"
        }else{
            AmplitudeUtils.getAppState().getOrgInfo().getSubdomain()!!
        }
    }

}
