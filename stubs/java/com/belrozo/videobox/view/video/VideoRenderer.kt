// Stand-in for the meeting SDK's native video renderer: only the renderer types the views are created with.
package com.belrozo.videobox.view.video

object VideoRenderer {
    enum class Type { BaseVideo, StripeVideo, GalleryVideo }
}
