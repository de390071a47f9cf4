/*
 * Holds the active livestream's status text, playback URL and optional ingestion config.
 */
package com.mireto.realtimekit.livestream

class LivestreamStatus(val status: String, val playbackUrl: String, val config: IngestionConfig?)
