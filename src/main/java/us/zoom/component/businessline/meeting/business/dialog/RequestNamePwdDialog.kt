/*
 * Shows a meeting alert dialog that asks for a meeting passcode, a display name, or both,
 * depending on what the DialogRequest says it needs. The typed name, the passcode and the
 * OK-button flag live in Compose state, so each keystroke recomposes MainPage. MainPage recomputes
 * whether OK is enabled, picks the instruction text and lays out only the requested fields. OK
 * removes the dialog from the controller and then submits both values to the join helper. Cancel
 * removes the dialog and also asks the controller to leave the meeting.
 */
package us.zoom.component.businessline.meeting.business.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

import us.zoom.component.businessline.meeting.layout.common.controller.ZmMeetingAlertPageController
import us.zoom.prism.compose.widgets.dialog.ZMAlertDialog
import us.zoom.prism.compose.widgets.dialog.ZMAlertDialogVariations
import us.zoom.prism.compose.widgets.textfield.TextFieldState
import us.zoom.prism.compose.widgets.textfield.TextFieldVariations
import us.zoom.prism.compose.widgets.textfield.ZMTextField
import us.zoom.prism.compose.widgets.textfield.ZMTextFieldSize
import us.zoom.proguard.AppContextProvider
import us.zoom.proguard.ConfInstInfoProvider
import us.zoom.proguard.ConfJoinHelper
import us.zoom.proguard.DialogRequest
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingDialog
import us.zoom.videomeetings.R

/**
 * Receives the controller that hosts the dialog and the request whose flags (needPasscode,
 * needName, isPasscodeFocused) and default name drive the whole dialog.
 */
class RequestNamePwdDialog(
    private val controller: ZmMeetingAlertPageController,
    private val param: DialogRequest
) : MeetingDialog {

    // 使用 mutableStateOf 管理名称变量
    private var name by mutableStateOf(param.getDefaultName())

    // 使用 mutableStateOf 管理密码变量
    private var passcode by mutableStateOf("")

    // 使用 mutableStateOf 管理确认按钮状态
    private var confirmEnabled by mutableStateOf(false)

    // 主页面内容
    @Composable
    override fun MainPage() {
        // 根据条件更新确认按钮状态
        if (param.needPasscode() && param.needName()) {
            // Recomputed on every recomposition so the button follows typing: with both fields
            // required, passcode "1234" and an empty name leave OK disabled until a name is typed.
            // If neither flag is set, no branch runs and the flag keeps its initial false.
            confirmEnabled = passcode.isNotEmpty() && name.isNotEmpty()
        } else if (param.needPasscode()) {
            confirmEnabled = passcode.isNotEmpty()
        } else if (param.needName()) {
            confirmEnabled = name.isNotEmpty()
        }

        ZMAlertDialog(
            variation = ZMAlertDialogVariations.Default,
            confirmText = stringResource(id = R.string.zm_btn_ok),
            onConfirm = { onConfirm() },
            cancelText = stringResource(id = R.string.zm_btn_cancel),
            onDismiss = { onDismiss() },
            confirmEnabled = confirmEnabled,
            message = stringResource(id = when {
                // Picks the instruction text with the same three cases as the button rule; when
                // neither field is required it falls back to the passcode instructions.
                param.needPasscode() && param.needName() ->
                    R.string.zm_lbl_name_passcode_instructions_171920
                param.needPasscode() ->
                    R.string.zm_lbl_passcode_instructions_171920
                param.needName() ->
                    R.string.zm_lbl_name_instructions
                else ->
                    R.string.zm_lbl_passcode_instructions_171920
            })
        ) {
            Column {
                // The passcode field is placed above the name field, and the 10 dp spacer is added
                // only when both fields are shown.
                if (param.needPasscode()) {
                    PwdTextField()
                }
                if (param.needPasscode() && param.needName()) {
                    Spacer(modifier = Modifier.height(10.dp))
                }
                if (param.needName()) {
                    NameTextField()
                }
            }
        }
    }

    // 名称输入框
    @Composable
    private fun NameTextField() {
        // This may be null when no software keyboard controller is available, so Done hides the
        // keyboard only through a safe call.
        val keyboardController = LocalSoftwareKeyboardController.current

        // An empty name shows the Focused style, and any text switches it to Pressed. The clear
        // button and typing both write straight into the name state, which updates the OK button
        // on the next recomposition.
        ZMTextField(
            value = name,
            variation = TextFieldVariations.Outlined,
            size = ZMTextFieldSize.Large,
            state = if (name.isEmpty()) TextFieldState.Focused else TextFieldState.Pressed,
            hintStr = stringResource(id = R.string.zm_hint_screen_name),
            onClickClear = { name = "" },
            onValueChange = { newValue ->
                name = newValue
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp), // 添加上间距
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() }
            ),
            maxLines = 1,
            minLines = 1
        )
    }

    // 密码输入框
    @Composable
    private fun PwdTextField() {
        val keyboardController = LocalSoftwareKeyboardController.current

        // An empty passcode with isPasscodeFocused set maps to Hovered, which also makes the
        // incorrect-passcode text appear below the field. Typing any character moves the field to
        // Pressed, and the error text goes away.
        val currentState = when {
            passcode.isEmpty() -> if (param.isPasscodeFocused()) {
                TextFieldState.Hovered
            } else {
                TextFieldState.Focused
            }
            else -> TextFieldState.Pressed
        }

        ZMTextField(
            value = passcode,
            variation = TextFieldVariations.Outlined,
            size = ZMTextFieldSize.Large,
            state = currentState,
            hintStr = stringResource(id = R.string.zm_hint_meeting_passcode_171920),
            onClickClear = { passcode = "" },
            onValueChange = { newValue ->
                passcode = newValue
            },
            supportingStr = if (currentState == TextFieldState.Hovered) {
                // Shown only in the Hovered case, so the message stays visible only until the user
                // starts typing a new passcode.
                stringResource(id = R.string.zm_lbl_incorrect_meeting_passcode_171920)
            } else null,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() }
            ),
            maxLines = 1,
            minLines = 1
        )
    }

    // 关闭页面
    private fun closePage() {
        controller.removeDialog(this)
    }

    // 确认按钮点击事件
    private fun onConfirm() {
        Logger2.e(TAG, "onConfirm called")
        // The dialog is removed before the join data is sent. Both values are always passed, even
        // when only one was requested, so an unrequested name is the request's default and an
        // unrequested passcode is an empty string.
        controller.removeDialog(this)
        val instInfo = ConfInstInfoProvider.getConfInstInfo(AppContextProvider)
        ConfJoinHelper.from(AppContextProvider).submitPasscodeAndName(
            instInfo,
            passcode,
            name,
            false
        )
    }

    // 取消按钮点击事件
    private fun onDismiss() {
        Logger2.e(TAG, "onDismiss called")
        controller.removeDialog(this)
        // Cancelling does more than close the dialog: it also asks the controller to leave the
        // meeting.
        controller.requestLeaveMeeting()
    }

    // 伴生对象
    companion object {
        /**
         * Tag used for the confirm and dismiss log entries.
         */
        private const val TAG = "RequestNamePwdDialog"
    }
}
