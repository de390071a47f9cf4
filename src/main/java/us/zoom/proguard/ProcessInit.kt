package us.zoom.proguard

import android.content.ComponentCallbacks
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.File

/** Runs a business line's setup when its process starts. */
interface IProcessInitializer {
    fun initialize(appCtx: Context, ptServiceName: String)
}

/** Meeting control options of a process: which business line it runs. */
interface MeetingCtrlOptions {
    fun getBusinessLineOrdinal(context: Context): Int
}

/** Process start steps shared by the business lines. */
object AppInitializer {
    /** The steps that ran, in order. */
    val steps = mutableListOf<String>()
    var logDir: File? = null
        private set
    var networkAvailable = false
        private set

    fun initializeRuntime(context: Context) {
        steps += "runtime"
    }

    /** Creates the process's log folder under its files dir. */
    fun initializeLogging(context: Context) {
        logDir = File(context.filesDir, "logs").apply { mkdirs() }
        steps += "logging"
    }

    /** Reads whether the device has a network now. */
    fun initializeNetwork(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        networkAvailable = cm?.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        steps += "network"
    }
}

/** The build flavors this app was built with (none unless set). */
object FlavorUtil {
    val flavors = mutableSetOf<String>()

    @JvmStatic
    fun hasBuildFlavor(flavor: String): Boolean = flavors.contains(flavor)
}

/** Component callbacks of a business-line process: logs memory pressure. */
object ComponentCallbacksProvider {
    private val callbacks = object : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {}
        override fun onLowMemory() {
            Logger2.w("ComponentCallbacks", "onLowMemory")
        }
        override fun onTrimMemory(level: Int) {
            Logger2.i("ComponentCallbacks", "onTrimMemory level=%d", level)
        }
    }

    @JvmStatic
    fun get(): ComponentCallbacks = callbacks
}
