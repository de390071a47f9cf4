package client

import callstats.models.AuthPayload
import callstats.models.Environment
import callstats.models.SQSPacketStructure
import com.mireto.realtimekit.internal.callstats.api.CollectorApiService
import com.mireto.realtimekit.internal.callstats.events.EventBatch
import datasink.DataSink
import logging.Logger

/**
 * Sends each event batch, paired with the authenticated peer id, to the environment's collector.
 * Batches sent before authenticate are dropped.
 */
internal class CallStatsClient(
    private val logger: Logger,
    environment: Environment,
) : DataSink {
    private val collector = CollectorApiService(environment)
    private var peerId: String? = null

    override fun authenticate(authPayload: AuthPayload) {
        peerId = authPayload.peerId
    }

    override suspend fun send(batch: EventBatch) {
        val peer = peerId
        if (peer == null) {
            logger.warn("CallStatsClient: not authenticated, batch dropped")
            return
        }
        collector.send(SQSPacketStructure(batch, peer))
    }
}
