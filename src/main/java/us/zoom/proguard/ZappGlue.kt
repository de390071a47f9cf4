package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import us.zoom.zapp.data.ZappAppInst

/** Sets the transition of the activity switch just started. */
object ActivityAnimator {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun overridePendingTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        activity.overridePendingTransition(enterAnim, exitAnim)
    }
}

object ZmAccessibilityUtils {
    @JvmStatic
    fun isAccessibilityEnabled(context: Context?): Boolean =
        (context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true
}

/** What the apps page opens with: the app instance, the app and the url of its first page. */
class ZappStartPageInfo(
    private val appInst: ZappAppInst,
    val appId: String?,
    val url: String?,
) : Parcelable {
    fun appInst(): ZappAppInst = appInst

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appInst.name)
        dest.writeString(appId)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ZappStartPageInfo> {
        override fun createFromParcel(source: Parcel) =
            ZappStartPageInfo(ZappAppInst.valueOf(source.readString()!!), source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<ZappStartPageInfo>(size)
    }
}

/** How the apps page's title bar looks: in a meeting, or in the main app (with or without back). */
class ZappTitleBarStyle private constructor(val isInConf: Boolean, val showBack: Boolean) {
    companion object Companion {
        fun forConference() = ZappTitleBarStyle(true, false)
        fun forMainApp(showBack: Boolean) = ZappTitleBarStyle(false, showBack)
    }
}

/** The page that shows an app: the fragment, and the web page's file chooser. */
interface ZappFragmentHost {
    fun fragment(): Fragment
    fun fileChooserCallback(uris: Array<out Uri>?)
    fun handleFileChooser(filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams)
}

/** What the apps page tells its parts: how it was opened, and where the title bar ends. */
interface ZappPageHost {
    fun getStartPageInfo(): ZappStartPageInfo
    fun getTitleBarBottom(): Int
    fun getZappAppInst(): ZappAppInst
}

/** The result of checking an app's url: open it (verified) or not. */
class ZappVerifyUrlResult(val appId: String, val url: String, val verified: Boolean)

/** A selected contact from the contact picker's result. */
class ZappBuddySelectResult(val jid: String, val name: String?) {
    companion object Companion {
        const val EXTRA_BUDDY_JID = "buddy_jid"
        const val EXTRA_BUDDY_NAME = "buddy_name"
        const val EXTRA_BUDDY_JIDS = "buddy_jids"

        /** Null when the result names no contact. */
        fun parseSelectedBuddy(data: Intent): ZappBuddySelectResult? =
            data.getStringExtra(EXTRA_BUDDY_JID)?.let { ZappBuddySelectResult(it, data.getStringExtra(EXTRA_BUDDY_NAME)) }

        fun parseSelectedBuddies(data: Intent): List<ZappBuddySelectResult>? =
            data.getStringArrayListExtra(EXTRA_BUDDY_JIDS)?.map { ZappBuddySelectResult(it, null) }
    }
}

/** What a page's file chooser may pick. */
class FileChooserSettings(val allowMultiple: Boolean) {
    companion object {
        @JvmStatic fun current() = FileChooserSettings(true)
    }
}

/**
 * Runs a web page's file chooser: opens the system picker for a result and hands the picked files (or
 * null) back to the page's pending callback, once.
 */
class ZappFileChooserProvider private constructor() {
    private var pending: ValueCallback<Array<Uri>>? = null

    fun handleFileChooser(
        fragment: Fragment,
        settings: FileChooserSettings,
        filePathCallback: ValueCallback<Array<Uri>>,
        params: WebChromeClient.FileChooserParams,
    ) {
        pending?.onReceiveValue(null)
        pending = filePathCallback
        val intent = params.createIntent().putExtra(Intent.EXTRA_ALLOW_MULTIPLE, settings.allowMultiple)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER)
    }

    fun fileChooserCallback(uris: Array<out Uri>?) {
        val callback = pending ?: return
        pending = null
        @Suppress("UNCHECKED_CAST")
        callback.onReceiveValue(uris as Array<Uri>?)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER) return
        val uris = if (resultCode == Activity.RESULT_OK && data != null) {
            data.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } }
                ?: data.data?.let { arrayOf(it) }
        } else null
        fileChooserCallback(uris)
    }

    /** A denied storage permission cancels the pending choice. */
    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            fileChooserCallback(null)
        }
    }

    companion object {
        const val REQUEST_CODE_FILE_CHOOSER = 1003
        private val provider by lazy { ZappFileChooserProvider() }

        @JvmStatic fun getInstance() = provider
    }
}

/** Told when the meeting switches scene (e.g. speaker to gallery) while the apps page shows. */
class ZappSceneSwitchedListener {
    var lastScene: String? = null
        private set

    fun onSceneSwitched(scene: String) {
        lastScene = scene
    }
}

/** A view (in the meeting screen) that switches scenes and tells listeners while their owner lives. */
interface ZappSceneHost {
    fun addSceneSwitchedListener(owner: LifecycleOwner, listener: ZappSceneSwitchedListener)
}

object ZappSceneHelper {
    /** The nearest ancestor (or the view itself) that hosts scenes; null outside a meeting screen. */
    @JvmStatic
    fun findSceneHost(view: View): ZappSceneHost? {
        var v: Any? = view
        while (v != null) {
            if (v is ZappSceneHost) return v
            v = (v as? View)?.parent
        }
        return null
    }
}
