/*
 * Decodes a nullable organization model from key "wrapper" or its alternate "if", plus optional
 * config.
 */
package network.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class FeaturesOrganizationModelWrapper(
    @JsonNames("if")
    val wrapper: FeaturesOrganizationModel?,
    @JsonNames("config")
    val config: String? = null
)
