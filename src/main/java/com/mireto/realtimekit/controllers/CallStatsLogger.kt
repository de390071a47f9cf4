/*
 * Implements the Logger2 interface by forwarding each log level to the matching RtkLogger method,
 * prefixing every message with "CallStats: " so these entries can be told apart.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.observability.RtkLogger
import logging.Logger2

class CallStatsLogger : Logger2 {
    override fun debug(content: String) {
        RtkLogger.debug("CallStats: $content")
    }

    override fun error(content: String) {
        RtkLogger.error("CallStats: $content")
    }

    override fun warn(content: String) {
        RtkLogger.warn("CallStats: $content")
    }

    override fun info(content: String) {
        RtkLogger.info("CallStats: $content")
    }

}
