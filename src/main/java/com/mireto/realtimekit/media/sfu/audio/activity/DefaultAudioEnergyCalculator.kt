/*
 * Turns a frame of float samples into a relative loudness score from 0 to 10. It takes the RMS and
 * subtracts a background level calibrated from the first 30 quiet frames. It then takes log10 and
 * places the result between the lowest and highest log values seen so far. That range only widens,
 * so scores are relative to this instance's whole history.
 */
package com.mireto.realtimekit.media.sfu.audio.activity

import com.mireto.realtimekit.observability.RtkLogger
import kotlin.math.log10
import kotlin.math.sqrt

internal class DefaultAudioEnergyCalculator : AudioLevelMeter {
    private var backgroundEnergy = 0.0
    private var minLogEnergy: Double = Double.MAX_VALUE
    private var maxLogEnergy: Double = -Double.MAX_VALUE

    private val calibrationSamples = mutableListOf<Double>()

    // Number of quiet frames averaged into the background energy
    private var remainingCalibrationSamples = 30
    private var calibrated = false

    private fun collectCalibrationSample(rootMeanSquare: Double) {
        if (!calibrated) {
            // Only frames in this quiet band count, so constantly louder input keeps calibration
            // pending and nothing is subtracted.
            if (rootMeanSquare in MIN_ENERGY..MAX_CALIBRATION_ENERGY) {
                calibrationSamples.add(rootMeanSquare)
                remainingCalibrationSamples--
            }
            if (remainingCalibrationSamples <= 0) {
                backgroundEnergy = calibrationSamples.average().coerceAtLeast(MIN_ENERGY)
                calibrated = true
                RtkLogger.info("Calibrated Background Energy: $backgroundEnergy")
            }
        }
    }

    override fun measureLevel(samples: FloatArray): Double {
        // An empty array gives 0/0, a NaN that skips calibration and the min/max updates.
        val rootMeanSquare = sqrt(
            samples.fold(
                initial = 0.0,
                operation = { acc, sample ->
                    acc + (sample * sample).toDouble()
                },
            ) / samples.size,
        )

        collectCalibrationSample(rootMeanSquare)

        val adjustedEnergy = if (calibrated) {
            rootMeanSquare - backgroundEnergy
        } else {
            rootMeanSquare
        }

        // Clamping sets a floor of log10(0.00001) = -5. For example, background 0.002 and RMS
        // 0.102 give 0.1, which becomes -1.
        val logEnergy: Double = log10(adjustedEnergy.coerceAtLeast(MIN_ENERGY))

        if (logEnergy < minLogEnergy) minLogEnergy = logEnergy
        if (logEnergy > maxLogEnergy) maxLogEnergy = logEnergy

        // For example, a seen range of -5 to -1 and a current value of -2 give (3/4)*10 = 7.5. The
        // first non-NaN frame returns 0.0.
        return if (maxLogEnergy == minLogEnergy) {
            0.0 // Avoid division by zero
        } else {
            ((logEnergy - minLogEnergy) / (maxLogEnergy - minLogEnergy)) * 10 // Normalize to range 0 to 10
        }
    }

    companion object {
        const val MIN_ENERGY: Double = 0.00001
        const val MAX_CALIBRATION_ENERGY: Double = 0.01
    }
}
