package com.galridex.applicationlevel

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.galridex.learn.reader.BuildConfig
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.ApiUrlProvider
import com.galridex.reader.utility.SessionUtility

/**
 * The app's start: fetches the organisation record of this build (by the chosen domain, else the build's alias) from
 * the backend off the main thread and saves it with saveOrganisationData; [done] then runs on the main thread with
 * whether the record was saved.
 */
object OrganisationLoader {

    fun load(context: Context, done: (Boolean) -> Unit) {
        val session = SessionUtility.getInstance(context)
        val domain = session.appOrgDomain.ifEmpty { ApiUrlProvider.getDomain() }
        Thread {
            val saved = try {
                val response = ApiClient.get("organisations/$domain", null)
                if (response.statusCode == 200) {
                    session.saveOrganisationData(response.body, BuildConfig.VERSION_CODE)
                    true
                } else false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            Handler(Looper.getMainLooper()).post {
                if (saved) ApplicationLevel.getInstance().refresh()
                done(saved)
            }
        }.start()
    }
}
