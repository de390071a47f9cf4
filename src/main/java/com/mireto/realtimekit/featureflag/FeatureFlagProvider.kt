/*
 * Answers flag and string-config queries by name, after being given a user identifier and traits.
 */
package com.mireto.realtimekit.featureflag

interface FeatureFlagProvider {
  fun isEnabled(featureName: String): Boolean

  fun getValue(configName: String): String

  /**
   * Trait values may be null, since the map's value type is Any?.
   */
  suspend fun initializeWithUserContext(identifier: String, traits: Map<String, Any?>)

  object AttributeKeys {
    const val ENTITY: String = "entity"
    const val ORGANIZATION_ID: String = "organization_id"
    const val IS_ANON_USER: String = "isAnonUser"
    const val ROOM_NAME: String = "roomName"
    const val CLIENT_ID: String = "clientId"
    const val SDK_VERSION: String = "sdkVersion"
    const val IS_MOBILE: String = "isMobile"
    const val OS_NAME: String = "osName"
    const val OS_VERSION_NAME: String = "osVersionName"
  }
}
