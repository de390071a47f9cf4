/*
 * Serializable holder for a nullable list of organization strings.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class FeaturesOrganizationModel(
    val organization: List<String>?
)
