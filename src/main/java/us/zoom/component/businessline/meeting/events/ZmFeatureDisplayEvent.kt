/*
 * Feature display events, each a subclass holding an Action that readers get through the shared
 * property; the constructors accept any Action, so the subclass does not fix it.
 */
package us.zoom.component.businessline.meeting.events

sealed class ZmFeatureDisplayEvent {

    abstract val action: Action

    enum class Action {
        SHOW,
        HIDE,
        TOGGLE
    }

    class ShowFeatureEvent(
        override val action: Action
    ) : ZmFeatureDisplayEvent()

    class HideFeatureEvent(
        override val action: Action
    ) : ZmFeatureDisplayEvent()

    class ToggleFeatureEvent(
        override val action: Action
    ) : ZmFeatureDisplayEvent()

    class DefaultFeatureEvent(
        override val action: Action
    ) : ZmFeatureDisplayEvent()
}
