package listeners

/**
 * What an embedded screen (web view, player, quiz report) tells the activity hosting it. Every
 * call has an empty default, so a host implements only the ones it cares about.
 */
interface FragmentInteractionListener {
    /** The web view's file chooser was closed. */
    fun onFileChooserClosed() {}

    /** The user gave consent in the community web view. */
    fun onCommunityConsent() {}

    /** The user interacted with the embedded screen. */
    fun onInteraction() {}

    /** The embedded player shows its placeholder (nothing is playing). */
    fun onPlaceholder() {}

    fun onPlayerStateChanged(playWhenReady: Boolean, isLiveFragment: Boolean) {}

    fun onPlaybackComplete() {}
}
