/*
 * Pairs a Fetch observer with an added-downloads flag; equality and hashing use the observer
 * alone, so hashed collections keep one entry per observer whatever the flag.
 */
package app.download

import com.tonyodev.fetch2core.FetchObserver

data class ActiveDownloadInfo(
    val fetchObserver: FetchObserver<Boolean>,
    val includeAddedDownloads: Boolean,
) {
    // Identity depends on the observer only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ActiveDownloadInfo
        if (fetchObserver != other.fetchObserver) return false
        return true
    }

    override fun hashCode(): Int {
        return fetchObserver.hashCode()
    }
}
