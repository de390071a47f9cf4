package com.mireto.realtimekit.observability

import callstats.models.IpDetails
import com.mireto.realtimekit.internal.callstats.events.EventMetaData
import listeners.CallStatsListener

/**
 * Implements every CallStatsListener callback with an empty body, so it can be passed wherever a
 * listener is required while discarding all IP details, status and event data.
 */
class NoOpCallStatsListener : CallStatsListener {
    override fun onIpDetails(ipDetails: IpDetails) {
    }

    override fun onStatusA(status: String, id: Any) {
    }

    override fun onEventB(data: EventMetaData) {
    }

    override fun onEventC(data: EventMetaData) {
    }

    /**
     * Exceptions passed here are dropped without logging or rethrowing, so errors go unseen while
     * this listener is in use.
     */
    override fun onError(ex: Exception) {
    }

    override fun onEventBb(data: EventMetaData) {
    }

    override fun onEventCc(data: EventMetaData) {
    }

    override fun onEventD(data: EventMetaData) {
    }

    override fun onEventE(data: EventMetaData) {
    }

    override fun onEventF(data: EventMetaData) {
    }

    override fun onEventG(data: EventMetaData) {
    }

    override fun onEventI(data: EventMetaData) {
    }

    override fun onEventJ(data: EventMetaData) {
    }

    override fun onEventK(data: EventMetaData) {
    }

    override fun onStatusL(status: String, id: Any) {
    }

    override fun onEventM(data: EventMetaData) {
    }

    override fun onEventN(data: EventMetaData) {
    }

    override fun onEventO(data: EventMetaData) {
    }

    override fun onEventP(data: EventMetaData) {
    }

    override fun onEventQ(data: EventMetaData) {
    }

    override fun onEventR(data: EventMetaData) {
    }

    override fun onEventS(data: EventMetaData) {
    }

    override fun onEventT(data: EventMetaData) {
    }

    override fun onEventU(data: EventMetaData) {
    }

    override fun onEventV(data: EventMetaData) {
    }

    override fun onEventW(data: EventMetaData) {
    }

    override fun onEventX(data: EventMetaData) {
    }

    override fun onEventY(data: EventMetaData) {
    }

    override fun onEventZ(data: EventMetaData) {
    }
}
