package us.zoom.proguard

/** An entry of a chat list adapter; the adapter picks the view by the entry's class. */
abstract class BaseItemEntry {
    abstract fun getItemClass(): Class<*>
}

/** Receives the actions of a link-preview / app card entry. */
interface HyperLinkListener

/** A file shown in a chat file list. */
data class FileBean(val fileId: String)

/** Callbacks of a file list entry. */
object FileItemCallbacks {
    /** Receives clicks on a file entry. */
    interface ClickListener
}
