/*
 * Lists the interaction states that zmTextFieldColors and zmTextFieldTextStyle switch on to choose
 * colors.
 */
package us.zoom.prism.compose.widgets.textfield

public sealed class TextFieldState {

    public object Enabled : TextFieldState()

    public object Focused : TextFieldState()

    public object Hovered : TextFieldState()

    public object Pressed : TextFieldState()

    public object Disabled : TextFieldState()
}
