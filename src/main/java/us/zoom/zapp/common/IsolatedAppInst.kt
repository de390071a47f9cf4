/*
 * Names the two runtimes an isolated app can run in, and gives each its own lazily created app
 * manager. runningEnv maps PT_INST to 0 and CONF_INST to 1. commonService picks the conference or
 * PT service interface from the locator, and the result may be null.
 */
package us.zoom.zapp.common

import com.google.gson.reflect.TypeToken
import us.zoom.proguard.IsolatedAppManager
import us.zoom.proguard.ServiceLocator as ServiceFinder
import us.zoom.zapp.common.test.IConfZappCommonService
import us.zoom.zapp.common.test.IPTZappCommonService
import us.zoom.zapp.common.test.IZappCommonService

enum class IsolatedAppInst {
    PT_INST,
    CONF_INST;

    /**
     * lazy gives one manager per constant, created on first use.
     */
    val appManager: IsolatedAppManager by lazy { IsolatedAppManager(this) }
    fun runningEnv(): Int = if (isInPT) {
        0
    } else {
        1
    }
    fun commonService(): IZappCommonService? = if (isInConf) {
        ServiceFinder.find(IConfZappCommonService::class.java)
    } else {
        ServiceFinder.find(IPTZappCommonService::class.java)
    }

    val isInPT: Boolean
            get() = this == PT_INST

    val isInConf: Boolean
            get() = this == CONF_INST

    companion object {
        /**
         * Holds the enum's full type for Gson's reflective type handling.
         */
        val typeToken: TypeToken<IsolatedAppInst> = object : TypeToken<IsolatedAppInst>() {}
    }
}
