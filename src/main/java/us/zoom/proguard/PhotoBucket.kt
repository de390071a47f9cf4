package us.zoom.proguard

/** A folder (bucket) of the media store and the photos in it, in the order they were added. */
class PhotoBucket(var name: String = "") {
    var bucketId: String = ""
    var sortKey: String? = null
    val photos: MutableList<PhotoItem> = ArrayList()

    fun addPhoto(photo: PhotoItem) {
        photos.add(photo)
    }
}
