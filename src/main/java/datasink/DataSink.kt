package datasink

import callstats.models.AuthPayload
import com.mireto.realtimekit.internal.callstats.events.EventBatch

/**
 * Where call stats sends its event batches; authenticate names the peer they belong to.
 */
interface DataSink {
    fun authenticate(authPayload: AuthPayload)

    suspend fun send(batch: EventBatch)
}
