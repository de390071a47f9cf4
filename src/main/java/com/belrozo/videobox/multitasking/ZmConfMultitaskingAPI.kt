/*
 * Implements IMultitaskingAPI by handing out one ConfMultitaskingDataSource per instance, created
 * lazily on first request and reused for every later getDataSource call.
 */
package com.belrozo.videobox.multitasking

import us.zoom.proguard.ConfMultitaskingDataSource
import us.zoom.proguard.IMultitaskingAPI
import us.zoom.proguard.IMultitaskingDataSource
import us.zoom.proguard.Logger2

class ZmConfMultitaskingAPI : IMultitaskingAPI {
    /**
     * NONE mode does no locking, so this first creation is not synchronized.
     */
    private val multitaskingDataSource: IMultitaskingDataSource by lazy(LazyThreadSafetyMode.NONE) {
        ConfMultitaskingDataSource()
    }

    init {
        Logger2.log(TAG, "multitaskingDataSource called")
    }

    override fun getDataSource(): IMultitaskingDataSource = multitaskingDataSource

    companion object {
        private const val TAG = "ZmConfMultitaskingAPI"
    }
}
