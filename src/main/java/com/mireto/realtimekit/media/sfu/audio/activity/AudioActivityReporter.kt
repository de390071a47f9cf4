/*
 * Periodically reports a producer's audio activity over the media socket. Incoming sample frames
 * update a smoothed energy and a silence flag, and a loop in the same job sends a snapshot of both
 * every intervalMs. Calling start() again cancels and replaces the previous job. stop() cancels
 * it, and because launchIn(this) makes collection a child of that job, this also closes the sample
 * flow.
 */
package com.mireto.realtimekit.media.sfu.audio.activity

import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.handlers.MediaEdgeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import media.AudioActivityRequest

internal class AudioActivityReporter(
    private val producerId: String,
    private val sfuSocketHandler: MediaEdgeHandler,
    private val energyCalculator: AudioLevelMeter,
    private val samplesProvider: AudioSampleSource,
    private val vad: SilenceDetector,
    private val intervalMs: Long = DEFAULT_INTERVAL_MS,
    private val scope: CoroutineScope,
) {
    // The smoothing factor is the weight given to each new frame energy:
    //  - A high value (RELEASE_SMOOTHING) lets the smoothed energy follow new measurements quickly.
    //  - A low value (SPEECH_SMOOTHING) lets the smoothed energy change slowly.
    private var smoothedEnergy = 0.0
    private var speaking = false
    private var wasSpeaking = false
    private var job: Job? = null
    private fun updateEnergy(samples: FloatArray) {
        val frameEnergy = energyCalculator.measureLevel(samples)

        val silent = vad.isSilent(samples)

        // wasSpeaking and speaking both hold the previous frame's silence flag, so this is true
        // only when the previous frame was silent and the current one is not, which uses 0.9. A
        // silent frame uses 0.3, and two non-silent frames in a row use 0.5.
        val useReleaseSmoothing = wasSpeaking != silent && wasSpeaking
        val smoothingFactor = when {
            useReleaseSmoothing -> RELEASE_SMOOTHING
            silent -> SPEECH_SMOOTHING
            else -> NEUTRAL_SMOOTHING
        }

        // For example, smoothed 2.0, frame 8.0 and factor 0.9 give 2.0*0.1 + 8.0*0.9 = 7.4. Any
        // result at or below MIN_ENERGY is stored as 0.0.
        val updatedEnergy = smoothedEnergy * (1 - smoothingFactor) + frameEnergy * smoothingFactor
        smoothedEnergy = updatedEnergy
            .coerceAtLeast(DefaultAudioEnergyCalculator.MIN_ENERGY)
            .takeUnless { it <= DefaultAudioEnergyCalculator.MIN_ENERGY } ?: 0.0
        speaking = silent
        wasSpeaking = speaking
    }

    private suspend fun sendEnergy(
        producerId: String,
        energy: Double,
        speaking: Boolean,
    ) {
        // The energy is truncated to an Int, so 7.4 is sent as 7.
        sfuSocketHandler.sendAudioActivity(
            AudioActivityRequest(
                producerId,
                energy.toInt(),
                speaking,
            ),
        )
    }

    fun start() {
        job?.cancel()
        job = scope.launch {
            samplesProvider
                .getAudioSamples()
                .onEach { updateEnergy(it) }
                .launchIn(this)

            while (isActive) {
                delay(intervalMs)

                // Both values are read once, so one request carries a matching pair. speaking
                // holds the silence flag, so its negation is what gets sent.
                val currentSmoothedEnergy = smoothedEnergy
                val currentSpeaking = speaking

                try {
                    sendEnergy(
                        producerId = producerId,
                        energy = currentSmoothedEnergy,
                        speaking = currentSpeaking.not(),
                    )
                } catch (e: Exception) {
                    // A failed send is only logged, and the loop waits for the next interval.
                    RtkLogger.warn(message = e.toString())
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    companion object {
        const val DEFAULT_INTERVAL_MS = 400L
        const val RELEASE_SMOOTHING = 0.9
        const val NEUTRAL_SMOOTHING = 0.5
        const val SPEECH_SMOOTHING = 0.3
    }
}
