package us.zoom.proguard

/** One image or video of the device's media store, as the photo picker lists it. */
data class PhotoItem(
    val id: Int,
    val bucketId: String,
    val path: String,
    val size: Long,
    val modifyTime: Long,
    val mimeType: String?,
    val duration: Long,
)
