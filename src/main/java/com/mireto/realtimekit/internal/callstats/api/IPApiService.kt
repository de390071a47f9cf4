/*
 * Looks up the caller's IP details. It first tries a GET to the primary endpoint, then a POST to
 * the legacy one, and returns a default-constructed IpDetails if neither gives a 200 with a
 * parsable body. By default the returned ip is cut down to its first two dot-separated parts.
 */
package com.mireto.realtimekit.internal.callstats.api

import network.models.IpDetailsResponsePayload as IpDetails
import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

internal class IPApiService : BaseApiService() {
    suspend fun getIpDetails(maskIp: Boolean = true): IpDetails {
        val primaryResponse = client.request(PRIMARY_URL) {
            method = HttpMethod.Get
        }
        if (primaryResponse.status == HttpStatusCode.OK) {
            // A parse failure is swallowed, so control falls through to the legacy request. A
            // non-200 status skips straight to it.
            try {
                var ipDetails = json.decodeFromString<IpDetails>(primaryResponse.bodyAsText())
                if (maskIp) {
                    ipDetails = ipDetails.copy(ip = ipDetails.ip.let { maskToPrefix16(it) })
                }
                return ipDetails
            } catch (_: Exception) {
                // fallback to legacy
            }
        }
        val legacyResponse = client.request(LEGACY_URL) {
            method = HttpMethod.Post
        }
        if (legacyResponse.status == HttpStatusCode.OK) {
            try {
                var ipDetails = json.decodeFromString<IpDetails>(legacyResponse.bodyAsText())
                if (maskIp) {
                    ipDetails = ipDetails.copy(ip = ipDetails.ip.let { maskToPrefix16(it) })
                }
                return ipDetails
            } catch (_: Exception) {
            }
        }
        return IpDetails()
    }

    companion object {
        private const val PRIMARY_URL = "https://location.example"
        private const val LEGACY_URL = "https://location-legacy.example/?token=YOUR_LOCATION_TOKEN"

        // Masks IP to /16 prefix (first two octets).
        private fun maskToPrefix16(ip: String): String {
            if (ip.isBlank()) return ""
            val prefix = ip.split('.').take(2)
            return (prefix + listOf("0", "0")).joinToString(".")
        }
    }
}
