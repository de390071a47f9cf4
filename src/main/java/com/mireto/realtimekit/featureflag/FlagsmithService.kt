/*
 * Fetches feature flags for one user identity from the flag service and answers flag lookups from
 * an in-memory map. initializeWithUserContext builds a JSON body from the identifier and a fixed
 * set of traits, posts it to the identities endpoint with the environment key header, and on a 200
 * response passes the body to parseFlags, which fills flagsByName. isEnabled and getValue only
 * read that map, so before a successful initialization they return their defaults. Request and
 * parse failures are logged rather than thrown.
 */
package com.mireto.realtimekit.featureflag

import com.mireto.realtimekit.observability.RtkLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class FlagsmithService(
  private val environmentKey: String,
  private val httpClient: HttpClient,
  private var timeoutMillis: Long = 5000L,
) : FeatureFlagProvider {

  /**
   * Written only by parseFlags. Entries are replaced by name and never removed, so a later
   * successful call adds to or overwrites earlier flags without clearing them.
   */
  private val flagsByName = HashMap<String, FeatureFlag>()

  /**
   * The traits entity, roomName, sdkVersion, osName and osVersionName are required. A missing key
   * makes getValue throw, and a value that is not a String fails the cast.
   */
  private fun buildIdentityBody(
    identifier: String,
    traits: Map<String, Any?>,
  ) = buildJsonObject {
    put(identifierKey, identifier)
    putJsonArray(traitsKey) {
      // Entity trait
      addJsonObject {
        put(traitKeyKey, "entity")
        put(traitValueKey, traits.getValue("entity") as String)
      }
      // client ID trait
      val clientId = traits["clientId"] as String?
      addJsonObject {
        put(traitKeyKey, "clientId")
        // If clientId is absent or null, the trait is sent with a JSON null value.
        put(traitValueKey, clientId)
      }
      // room name trait
      addJsonObject {
        put(traitKeyKey, "roomName")
        put(traitValueKey, traits.getValue("roomName") as String)
      }
      // isAnonUser
      addJsonObject {
        put(traitKeyKey, "isAnonUser")
        put(traitValueKey, (traits["isAnonUser"] ?: false) as Boolean)
      }
      // SDK version
      addJsonObject {
        put(traitKeyKey, "sdkVersion")
        put(traitValueKey, traits.getValue("sdkVersion") as String)
      }
      // isMobile
      addJsonObject {
        put(traitKeyKey, "isMobile")
        put(traitValueKey, (traits["isMobile"] ?: true) as Boolean)
      }
      // osName
      addJsonObject {
        put(traitKeyKey, "osName")
        put(traitValueKey, traits.getValue("osName") as String)
      }
      // osVersionName
      addJsonObject {
        put(traitKeyKey, "osVersionName")
        put(traitValueKey, traits.getValue("osVersionName") as String)
      }
    }
  }

  /**
   * Names that were never fetched report disabled.
   */
  override fun isEnabled(featureName: String): Boolean = flagsByName[featureName]?.enabled ?: false
  override fun getValue(configName: String): String = flagsByName[configName]?.value ?: ""

  override suspend fun initializeWithUserContext(
    identifier: String,
    traits: Map<String, Any?>,
  ) {
    // The body is built outside the try, so a missing or mistyped required trait reaches the
    // caller instead of being logged.
    val body = buildIdentityBody(identifier, traits)

    try {
      val response =
        httpClient.request(identitiesUrl) {
          timeout {
            requestTimeoutMillis = timeoutMillis
          }
          contentType(ContentType.Application.Json)
          header(environmentKeyHeader, environmentKey)
          setBody(body)
          method = HttpMethod.Post
        }
      // Any other status leaves the map untouched. Only the debug line below records the outcome.
      if (response.status.value == statusOk) {
        val body = response.body<JsonElement>()
        parseFlags(flagsByName, body)
      }
      RtkLogger.debug("flagsmith::allFlags::$flagsByName")
    } catch (e: Exception) {
      RtkLogger.errorWithException("flagsmith::init::error", e)
    }
  }

  private data class FeatureFlag(
    val name: String,
    val enabled: Boolean,
    val value: String? = null,
  )

  companion object {
    /** The flag service's API root (flags/ and identities/ are under it). */
    @JvmStatic
    var apiUrl = "https://edge.api.flagsmith.com/api/v1/"
    private val flagsUrl get() = "${apiUrl}flags/"
    /**
     * Computed on each access, so assigning apiUrl changes the URL for later requests.
     */
    private val identitiesUrl get() = "${apiUrl}identities/"
    private const val environmentKeyHeader = "X-Environment-Key"
    private const val statusOk = 200
    private const val nameKey = "name"
    private const val enabledKey = "enabled"
    private const val featureStateValueKey = "feature_state_value"
    private const val flagsKey = "flags"
    private const val identifierKey = "identifier"
    private const val traitsKey = "traits"
    private const val traitKeyKey = "trait_key"
    private const val traitValueKey = "trait_value"
  }

  private fun parseFlags(
    flagsByName: MutableMap<String, FeatureFlag>,
    json: JsonElement,
  ) {
    // The outer try handles a body without a flags array. The inner try skips one bad entry but
    // keeps the rest; for example, an entry lacking enabled is logged and the loop continues.
    return try {
      val flagsJsonArray =
        json.jsonObject[flagsKey]?.jsonArray
          ?: error("flags array must be present")
      flagsJsonArray.forEach { element ->
        try {
          val featureJsonObject =
            element.jsonObject["feature"]?.jsonObject
              ?: error("flag name must not be null")
          val flagName =
            featureJsonObject[nameKey]
              ?.jsonPrimitive
              ?.content
              ?: error("flag name must not be null")
          // Content other than true or false throws here and is caught per entry.
          val flagEnableStatus =
            element.jsonObject[enabledKey]?.jsonPrimitive?.boolean
              ?: error("flag enable status must be present")
          // An absent value or a JSON null gives null, so getValue falls back to its default. A
          // numeric value such as 5 is stored as its text, "5".
          val flagValue =
            element.jsonObject[featureStateValueKey]?.jsonPrimitive?.contentOrNull
          flagsByName[flagName] =
            FeatureFlag(
              name = flagName,
              enabled = flagEnableStatus,
              value = flagValue,
            )
        } catch (e: Exception) {
          RtkLogger.errorWithException("FlagsmithRepository: failed to parse the flagsmith flag", e)
        }
      }
    } catch (e: Exception) {
      RtkLogger.errorWithException("FlagsmithRepository: failed to parse the flagsmithJson", e)
    }
  }
}
