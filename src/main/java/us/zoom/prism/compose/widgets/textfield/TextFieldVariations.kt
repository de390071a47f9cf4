/*
 * Names the filled, outlined and plain text field styles that zmTextFieldColors maps to container
 * and indicator colors.
 */
package us.zoom.prism.compose.widgets.textfield

public sealed class TextFieldVariations {

    public object Filled : TextFieldVariations()

    public object Outlined : TextFieldVariations()

    public object Plain : TextFieldVariations()
}
