package us.zoom.proguard

data class FileItemEntry(
    val fileBean: FileBean,
    val clickListener: FileItemCallbacks.ClickListener
) : BaseItemEntry() {

    override fun getItemClass(): Class<*> {
        return FileItemEntry::class.java
    }

    // Two file entries are the same item when they refer to the same file.
    override fun equals(other: Any?): Boolean {
        // Only fileId is compared; the click listener and other file fields are ignored.
        if (other is FileItemEntry) {
            return other.fileBean.fileId == fileBean.fileId
        }
        // Any other type is left to BaseItemEntry's equality.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return fileBean.fileId.hashCode()
    }
}
