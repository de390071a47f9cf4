/*
 * Gives a chat module's screens one place to reach their dialogs, menu builder, on-top prompts and
 * settings, with IMNavContext as the single shared instance for the IM module. NavDialogController
 * creates LinkDialog and MessageActionDialog instances, and LinkDialog reads its url and
 * suspicious flag back from the arguments that newInstance puts in its Bundle. ContextMenuFactory
 * builds a message's menu from the item's star state and the hosting fragment's MessageMenuConfig.
 * The emoji prompt keeps its state as a tag on the activity's decor view rather than in the
 * router.
 */
package us.zoom.proguard

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zmsg.fragment.MMCommonMsgFragment
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.view.mm.MMMessageItem

/** How a chat module's screens open dialogs and build their menus. */
open class NavContext {
    /**
     * Each NavContext owns its own controller, so screens sharing IMNavContext.getInstance() share
     * this one.
     */
    val navDialogController = NavDialogController()

    private val uiRouter = UiRouter()
    private val settings = Settings()

    /**
     * Builds a new factory on each call, bound to the fragment given, whose menu config it reads
     * later.
     */
    fun getContextMenuFactory(fragment: Fragment): ContextMenuFactory = ContextMenuFactory(fragment)

    fun uiRouter(): UiRouter = uiRouter

    fun settings(): Settings = settings

    /** Screens opened on top of the chat: the prompt about emoji this device cannot show, shown once at a time. */
    class UiRouter {
        fun showUnsupportedEmojiPrompt(activity: ZMActivity) {
            // The last prompt is kept as a tag on the decor view, so a call while it is still
            // showing returns and no second dialog stacks up; once it is dismissed, the next call
            // shows it again.
            if (isUnsupportedEmojiPromptShown(activity)) return
            AlertDialog.Builder(activity).setMessage(R.string.zm_mm_unsupported_emoji).setPositiveButton(android.R.string.ok, null)
                .show().also { activity.window.decorView.setTag(R.id.zm_unsupported_emoji_prompt, it) }
        }

        /**
         * False when there is no tag, the tag is not an AlertDialog, or the stored dialog has
         * closed.
         */
        fun isUnsupportedEmojiPromptShown(activity: ZMActivity): Boolean =
            (activity.window.decorView.getTag(R.id.zm_unsupported_emoji_prompt) as? AlertDialog)?.isShowing == true
    }

    /** The chat settings the user can change. */
    class Settings {
        private val emojiSettings = EmojiSettings()

        fun emojiSettings(): EmojiSettings = emojiSettings
    }

    class EmojiSettings {
        /**
         * A preference that was never written reads as false, so the prompt is enabled by default.
         */
        fun isEmojiPromptDisabled(): Boolean = PreferenceUtil.readBooleanValue("emoji_prompt_disabled", false)
    }
}

/** The IM module's navigation. */
class IMNavContext private constructor() : NavContext() {
    companion object {
        /**
         * The constructor is private, so this is the only IMNavContext.
         */
        private val instance = IMNavContext()

        @JvmStatic
        fun getInstance(): IMNavContext = instance
    }
}

class NavDialogController {
    /** Warns before a suspicious link; the user may still open it. */
    fun showSuspiciousLinkAlert(fragmentManager: FragmentManager, sessionId: String?, url: String?) {
        // With suspicious set to true the dialog gets the warning title and no copy button, but it
        // can still open the link.
        LinkDialog.newInstance(url, true).show(fragmentManager, LinkDialog::class.java.name)
    }

    /** Offers to open or copy a link. */
    fun showLinkActionDialog(fragment: Fragment, sessionId: String?, link: String?) {
        // Shown on the fragment's child manager, so it belongs to that fragment; not suspicious,
        // so the copy button is offered.
        LinkDialog.newInstance(link, false).show(fragment.childFragmentManager, LinkDialog::class.java.name)
    }

    /**
     * linkId becomes the dialog's url; the dialog is returned unshown, and the caller must show
     * it.
     */
    fun createLinkDialog(sessionId: String, linkId: String): DialogFragment? = LinkDialog.newInstance(linkId, false)

    fun createMessageActionDialog(messageId: String?, sessionId: String?): MessageActionDialog =
        MessageActionDialog.newInstance(messageId, sessionId)
}

/** A link's actions: open it in the browser, or copy it. */
class LinkDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        // With no arguments the url is null; Open then does nothing, because openUrl returns on a
        // null or empty url.
        val url = arguments?.getString("url")
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(url)
            .setPositiveButton(R.string.zm_mm_open_link) { _, _ -> BrowserUtils.openUrl(context, url, false) }
        // "!= true" treats missing arguments as not suspicious.
        if (arguments?.getBoolean("suspicious") != true) {
            builder.setNeutralButton(R.string.zm_mm_copy_link) { _, _ ->
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, url))
            }
        } else {
            builder.setTitle(R.string.zm_mm_suspicious_link_warning)
        }
        // Cancel only closes the dialog.
        return builder.setNegativeButton(android.R.string.cancel, null).create()
    }

    companion object {
        /**
         * Values go in the arguments Bundle, which the fragment manager restores when it recreates
         * the dialog.
         */
        fun newInstance(url: String?, suspicious: Boolean) = LinkDialog().apply {
            arguments = Bundle().apply { putString("url", url); putBoolean("suspicious", suspicious) }
        }
    }
}

/**
 * The entries of a message's context menu: star or unstar unless the screen's menu options hide them, then the
 * screen's extra entries.
 */
class ContextMenuFactory(private val fragment: Fragment) {
    fun createMenuItems(
        activity: FragmentActivity, item: MMMessageItem?, fromDeepLink: Boolean?,
        isTopPin: (MMMessageItem?) -> Boolean, context: Context?
    ): ArrayList<ContextMenuItem> {
        val items = ArrayList<ContextMenuItem>()
        // A null item gives an empty list, not null.
        if (item == null) return items
        // Null when the fragment is not an MMCommonMsgFragment or has no config; then nothing is
        // hidden and there are no extra entries.
        val options = (fragment as? MMCommonMsgFragment)?.getMessageMenuConfig()?.optionConfig
        // Starred wins: a starred item always gets unstar (54), even when starring is enabled; an
        // unstarred, star-enabled item gets star (51); any other item gets no star entry.
        val star = when {
            item.isStarred -> ContextMenuItem(54, activity.getString(R.string.zm_mm_unstar_message))
            item.isStarEnabled -> ContextMenuItem(51, activity.getString(R.string.zm_mm_star_message))
            else -> null
        }
        // Only the chosen action is checked, so hiding 54 removes unstar while 51 still shows on
        // unstarred items.
        if (star != null && options?.hiddenOptions?.contains(star.action) != true) items.add(star)
        // Extras come after the star entry, in provider order, and are not checked against
        // hiddenOptions.
        options?.extraOptionProviders?.forEach { items.add(it(item)) }
        return items
    }

    /**
     * Always returns null, so no file menu entries are built here.
     */
    fun createFileMenuItems(message: MMMessageItem, activity: FragmentActivity?, file: MMZoomFile): List<FileMenuItem>? = null
}
