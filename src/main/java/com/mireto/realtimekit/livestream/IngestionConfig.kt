/*
 * Holds the ingestion server address and stream key as a pair.
 */
package com.mireto.realtimekit.livestream

class IngestionConfig(val ingestionServer: String, val streamKey: String)
