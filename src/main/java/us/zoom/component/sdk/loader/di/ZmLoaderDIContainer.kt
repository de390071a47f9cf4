/*
 * Supplies the loader's shared dependencies, each built lazily on first access and then reused: a
 * main-thread coroutine scope and a ZmMainboardNative instance exposed as ZmMainboardApi. The
 * context is not cached, so each read goes to ZmLoaderContextHolder.
 */
package us.zoom.component.sdk.loader.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.component.sdk.loader.jni.ZmMainboardNative
import us.zoom.proguard.ZmLoaderContextHolder
import us.zoom.proguard.ZmMainboardApi

public class ZmLoaderDIContainer {
    public companion object {
        private const val TAG = "ZmLoaderDIContainer"
    }

    public val context: Context
        get() = ZmLoaderContextHolder.context

    public val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    public val mainboardNative: ZmMainboardApi by lazy {
        ZmMainboardNative()
    }
}
