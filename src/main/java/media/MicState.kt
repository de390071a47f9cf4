package media

/**
 * The setup screen's microphone: Active when the participant may speak (isEditable: the toggle
 * may be used), Muted when the preset does not allow audio, Unavailable without the record-audio
 * permission.
 */
sealed class MicState {
    class Active(val isEditable: Boolean) : MicState()
    object Muted : MicState()
    object Unavailable : MicState()
}
