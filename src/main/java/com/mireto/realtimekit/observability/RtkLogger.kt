/*
 * RtkLogger queues log entries in memory and sends them in batches through the controller's
 * network. Each logging call prints to the console in debug builds, then launches a coroutine on
 * the controller's scope that adds an entry under logMutex, and an Error entry also starts a full
 * flush. init must run first: until it sets the controller, log calls print at most and queue
 * nothing. It then builds the meeting metadata and flushes up to 500 entries every 7 seconds.
 * sendMutex lets only one flush run at a time, and logMutex guards the entry list.
 */
package com.mireto.realtimekit.observability

import buildconfig.SdkBuildConfig
import com.mireto.realtimekit.controllers.Controller
import com.mireto.realtimekit.network.NetworkClient
import io.ktor.utils.io.core.toByteArray
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.format.format
import kotlinx.datetime.toLocalDateTime

internal object RtkLogger {
    /**
     * Most entries a timed flush takes; error-triggered flushes take the whole queue instead.
     */
    private const val logCap = 500
    private const val interval = 7_000L // in milliseconds

    private var controller: Controller? = null
    @OptIn(FormatStringsInDatetimeFormats::class)
    private val timestampFormat = DateTimeComponents.Format {
        byUnicodePattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
    }
    private val logMutex = Mutex()
    private val sendMutex = Mutex()
    /**
     * Entry ids start at 1 because incrementAndGet returns the new value.
     */
    private val counter = atomic(0)
    private lateinit var meetingMetaData: MeetingMetaData
    /**
     * Read and changed only under logMutex; entries leave only after their batch has been handed
     * to sendEvent.
     */
    private val logEntries = ArrayList<RtkLog>()

    private fun formatTimestamp(): String{
        return timestampFormat.format {
            setDateTime(Clock.System.now().toLocalDateTime(TimeZone.UTC))
        }
    }
    /**
     * Works from a snapshot of the oldest queued entries. Any exception, including one from
     * sendEvent, skips the removal step, so the batch stays queued for the next flush.
     */
    private suspend fun processLogs(shouldPushAll: Boolean = false) {
        sendMutex.withLock { try {
            val logsToBeProcessed = logMutex.withLock {
                // take returns a new list in insertion order, so logging can keep adding entries
                // while this batch is sent.
                logEntries.take(if (shouldPushAll) Int.MAX_VALUE else logCap)
            }

            if (logsToBeProcessed.isEmpty()) {
                // withLock is inline, so this returns from processLogs and releases sendMutex.
                return
            }

            var payload = PostRtkLogs(
                meetingMetadata = meetingMetaData,
                logs = logsToBeProcessed.map { it.asMap() },
                serviceName = "mobile-core"
            )

            val bytes = NetworkClient.json.encodeToString(PostRtkLogs.serializer(), payload).toByteArray(Charsets.UTF_8).size
            // Integer division rounds down. For example, 153,700 bytes gives 150 and is sent
            // whole, while 154,624 bytes gives 151 and is filtered.
            val sizeKB = bytes / 1024

            // Payloads over 150 KB are reduced to warnings and errors only
            val filteredLogs = if (sizeKB > 150) {
                // The filtered payload is not measured again before it is sent.
                logsToBeProcessed.filter {
                    it.level == LogLevel2.Warn || it.level == LogLevel2.Error
                }.also {
                    payload = PostRtkLogs(
                        meetingMetadata = meetingMetaData,
                        logs = it.map(RtkLog::asMap),
                        serviceName = "mobile-core"
                    )
                }
            } else logsToBeProcessed

            controller?.network?.sendEvent(payload)
            logMutex.withLock {
                // Only the entries in this batch are removed, including Info and Debug entries
                // dropped by the size filter. Entries added during the send stay queued.
                logEntries.removeAll(logsToBeProcessed)
            }
        } catch (_: Exception) {  } }
    }

    /**
     * The first flush runs at once and later ones follow each tick. The loop stops only when its
     * coroutine is cancelled.
     */
    private suspend fun startTimerContinuous(tickInMillis: Long) {
        while (true) {
            processLogs()
            delay(tickInMillis)
        }
    }

    fun init(c: Controller) {
        this.controller = c
        val deviceInfoData = c.platform.platformInfo
        val meta = c.meta
        // The metadata is built inside the coroutine before the timer starts, so timed flushes run
        // only after it is set.
        c.scope.launch {
            meetingMetaData = meta.run {
                MeetingMetaData(
                    presetName,
                    userId,
                    meetingId,
                    orgId,
                    SdkBuildConfig.sdkVersion(),
                    true,
                    deviceInfoData.userAgent,
                    deviceInfoData.model,
                    deviceInfoData.deviceType,
                    deviceInfoData.osName,
                    deviceInfoData.brand,
                    deviceInfoData.platformName
                )
            }

            // Never returns, so this coroutine lasts for the life of the controller's scope.
            startTimerContinuous(interval)
        }
    }


    fun info(message: String, attrs: Map<String, String?>? = null) {
        logInternal(message, attrs, LogLevel2.Info)
    }


    fun warn(message: String, attrs: Map<String, String?>? = null) {
        logInternal(message, attrs, LogLevel2.Warn)
    }


    fun debug(message: String, attrs: Map<String, String?>? = null) {
        logInternal(message, attrs, LogLevel2.Debug)
    }


    fun error(message: String, attrs: Map<String, String?>? = null) {
        logInternal(message, attrs, LogLevel2.Error)
    }

    // Shorter and older names the SDK's files call; each goes to the level it names.
    fun log(message: String, attrs: Map<String, String?>? = null) = info(message, attrs)

    fun i(message: String, attrs: Map<String, String?>? = null) = info(message, attrs)

    fun w(message: String, attrs: Map<String, String?>? = null) = warn(message, attrs)

    fun warning(message: String, attrs: Map<String, String?>? = null) = warn(message, attrs)

    fun verbose(message: String, attrs: Map<String, String?>? = null) = debug(message, attrs)

    fun trace(message: String, attrs: Map<String, String?>? = null) = debug(message, attrs)

    fun critical(message: String, attrs: Map<String, String?>? = null) = error(message, attrs)

    /**
     * All three WithException methods send the same error attributes and differ only in level.
     */
    fun warnWithException(message: String, cause: Throwable) {
        logInternal(
            message = message,
            attrs = mapOf(
                "error.message" to cause.message,
                "error.stack" to cause.stackTraceToString(),
                "error.isException" to "true"
            ),
            level = LogLevel2.Warn
        )
    }

    fun errorWithException(message: String, cause: Throwable) {
        logInternal(
            message = message,
            attrs = mapOf(
                "error.message" to cause.message,
                "error.stack" to cause.stackTraceToString(),
                "error.isException" to "true"
            ),
            level = LogLevel2.Error
        )
    }


    fun debugWithException(message: String, cause: Throwable) {
        logInternal(
            message = message,
            attrs = mapOf(
                "error.message" to cause.message,
                "error.stack" to cause.stackTraceToString(),
                "error.isException" to "true"
            ),
            level = LogLevel2.Debug
        )
    }

    /**
     * Runs on its own coroutine so the caller does not wait. If a timed flush holds sendMutex,
     * this flush waits for it.
     */
    private fun pushAllNow() {
        controller?.scope?.launch  {
            try {
                processLogs(true)
            } catch (_: Exception) {
            }

        }
    }

    /**
     * Queuing runs asynchronously, so an entry's timestamp and id come from when its coroutine
     * runs, not from when the call was made.
     */
    private fun logInternal(message: String, attrs: Map<String, String?>? = null, level: LogLevel2) {

        if(SdkBuildConfig.isDebug()) {
            println("RTKitLog:: ${level} ${message}")
        }
        controller?.scope?.launch {
            logMutex.withLock {
                logEntries.add(
                    RtkLog(
                        id = counter.incrementAndGet(),
                        message = message,
                        loggedAt = formatTimestamp(),
                        level = level,
                        attrs = attrs
                    )
                )
            }
            // Flushes after the add, so the error entry is part of the batch.
            if(level == LogLevel2.Error) {
                pushAllNow()
            }
        }
    }

    /**
     * Replaces the meeting and organization ids in later payloads; batches already encoded keep
     * the old values.
     */
    fun setPostInitInfo(organizationId: String, meetingId: String) {
        controller?.scope?.launch {
            meetingMetaData = meetingMetaData.copy(
                meetingId = meetingId,
                organizationId = organizationId
            )
        }
    }

    /**
     * Like setPostInitInfo, this updates the metadata on a launched coroutine and does nothing if
     * init has not run.
     */
    fun setUiKitSdkInfo(sdkName: String, sdkVersion: String) {
        controller?.scope?.launch {
            meetingMetaData = meetingMetaData.copy(
                uiKitSdkName = sdkName,
                uiKitSdkVersion = sdkVersion
            )
        }
    }
}
