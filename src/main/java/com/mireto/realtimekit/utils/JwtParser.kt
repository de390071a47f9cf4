/*
 * Pulls meetingId, orgId and participantId out of the payload of a three-part auth token and wraps
 * them in a ParsedToken, returning each failure as a ParseError message.
 */
package com.mireto.realtimekit.utils

import io.ktor.util.decodeBase64String
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class JwtParser {

    class ParsedToken(val meetingId: String, val orgId: String, val participantId: String)

    sealed interface ParseResult {
        class ParseSuccess(val payload: ParsedToken) : ParseResult
        class ParseError(val message: String) : ParseResult
    }

    fun parse(authToken: String): ParseResult {
        // Only the middle part is read; the header and signature parts are counted but not
        // decoded.
        val parts = authToken.split(".")
        if (parts.size != 3) {
            return ParseResult.ParseError("Invalid JWT token. Should have 3 parts")
        }

        val payloadJson = try {
            // Maps the base64url characters - and _ to + and / before decoding; any decode or JSON
            // error returns a ParseError carrying the exception message.
            val payload = parts[1].replace('-', '+').replace('_', '/').decodeBase64String()
            Json.parseToJsonElement(payload).jsonObject
        } catch (e: Exception) {
            return ParseResult.ParseError("Invalid JWT token. ${e.message}")
        }
        // A missing key stops parsing with an error naming that key; found values are trimmed of
        // surrounding whitespace.
        val meetingId = payloadJson["meetingId"]
            ?.jsonPrimitive
            ?.content
            ?.trim() ?: return ParseResult.ParseError("Invalid meetingId in JWT token")
        val orgId = payloadJson["orgId"]
            ?.jsonPrimitive
            ?.content
            ?.trim() ?: return ParseResult.ParseError("Invalid orgId in JWT token")
        val participantId = payloadJson["participantId"]
            ?.jsonPrimitive
            ?.content
            ?.trim() ?: return ParseResult.ParseError("Invalid participantId in JWT token")
        return ParseResult.ParseSuccess(ParsedToken(meetingId, orgId, participantId))
    }
}
