/*
 * Holds organization feature settings decoded from JSON; @JsonNames lets a "lr2" key also fill
 * newCallstatsOrganization during decoding.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.mireto.realtimekit.network.models.FeaturesData")
internal data class FeaturesData(
    @JsonNames("logrocket")
    val logrocket: FeaturesOrganizationModelWrapper?,
    @JsonNames("lr2")
    val newCallstatsOrganization: List<FeaturesOrganizationModelWrapper>?
)
