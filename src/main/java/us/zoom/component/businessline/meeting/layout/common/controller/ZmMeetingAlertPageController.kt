/*
 * Tracks which meeting dialogs are showing and publishes them as immutable AlertState snapshots on
 * state. After onPrepare, dialog events from the event bus are collected in clearScope: a dismiss
 * event clears every dialog, while param and action events build a RequestNamePwdDialog or
 * JoinMeetingFailedDialog and then show, dismiss or update it. Each change to the dialogs list is
 * followed by updateState. requestLeaveMeeting tells MeetingLeaveHelper about the request and
 * emits a one-off event on events.
 */
package us.zoom.component.businessline.meeting.layout.common.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import us.zoom.component.businessline.meeting.business.dialog.JoinMeetingFailedDialog
import us.zoom.component.businessline.meeting.business.dialog.RequestNamePwdDialog
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.AlertEvent
import us.zoom.proguard.AlertState
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingDialog
import us.zoom.proguard.MeetingLeaveHelper
import us.zoom.proguard.MeetingSdk

class ZmMeetingAlertPageController(
  private val sdk: MeetingSdk,
  private val eventBus: EventBus,
  private val appCtx: Context,
) : ZmAbsComposePageController() {

  companion object {
    private const val TAG = "ZmMeetingAlertPageController"
  }

  private val mutableState = MutableStateFlow(AlertState())
  val state: StateFlow<AlertState> = mutableState

  private val eventFlow = MutableSharedFlow<AlertEvent>()
  val events: SharedFlow<AlertEvent> = eventFlow

  /**
   * Through handleDialogAction this list holds at most one dialog of each concrete class.
   */
  private val dialogs: MutableList<MeetingDialog> = mutableListOf()

  /**
   * Removes this exact instance by equality, not by class, and republishes the state even if the
   * instance was absent.
   */
  fun removeDialog(dialog: MeetingDialog) {
    dialogs.remove(dialog)
    updateState()
  }

  /**
   * Matching is by runtime class, so SHOW is ignored while a dialog of that class is present.
   * DISMISS and UPDATE act on the stored instance, and the newly built one is discarded.
   */
  private fun handleDialogAction(dialog: MeetingDialog, action: ZmMeetingDialogEvent.Action) {
    val existing = findDialog(dialog::class)
    if (action == ZmMeetingDialogEvent.Action.SHOW) {
      if (existing == null) {
        dialogs.add(dialog)
        updateState()
      }
    } else if (action == ZmMeetingDialogEvent.Action.DISMISS) {
      if (existing != null) {
        dialogs.remove(existing)
        updateState()
      }
    } else if (action == ZmMeetingDialogEvent.Action.UPDATE) {
      existing?.update()
    }
  }

  override val context: Context
    get() = appCtx

  /**
   * Exact class equality, so a subclass instance does not match its parent class.
   */
  private fun findDialog(cls: KClass<*>): MeetingDialog? {
    return dialogs.firstOrNull {
      it::class == cls
    }
  }

  private fun resetDialogs() {
    dialogs.clear()
    updateState()
  }

  private fun listenToDialogEvents() {
    // Collection lives in clearScope.
    eventBus.collectDialogEvents(clearScope) {
      if (it is ZmMeetingDialogEvent.DismissDialogEvent) {
        resetDialogs()
      } else if (it is ZmMeetingDialogEvent.ParamDialogEvent) {
        handleDialogAction(RequestNamePwdDialog(this, it.param), it.action)
      } else if (it is ZmMeetingDialogEvent.ActionDialogEvent) {
        handleDialogAction(JoinMeetingFailedDialog(this, it.param), it.action)
      }
    }
  }

  private fun updateState() {
    // Copies the list, so later changes to dialogs cannot alter a snapshot that was already
    // published.
    mutableState.value = AlertState(dialogs.toList())
  }

  override fun onPrepare() {
    super.onPrepare()
    // Listening starts only after the base class has been prepared.
    listenToDialogEvents()
  }

  fun requestLeaveMeeting() {
    MeetingLeaveHelper.instance.onRequestLeave()
    // events has no replay, so an emission made while nothing is collecting is lost.
    activeScope.launch {
      eventFlow.emit(AlertEvent.RequestLeaveMeeting())
    }
  }
}
