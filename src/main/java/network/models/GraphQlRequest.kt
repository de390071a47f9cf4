/*
 * Pairs a query string with its variables in one kotlinx-serializable object.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.GraphQlRequest")
data class GraphQlRequest(val query: String, val variables: GraphQlRequestVariables)
