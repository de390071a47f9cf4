package us.zoom.zmsg.view.mm

/** The interactive fields of a bot (template) message; a field whose command failed is drawn as failed. */
class MMUnifiedMessageItem(private val fields: List<Field>) {
    class Field(val type: String, val key: String?) {
        var failed: Boolean = false
            private set

        fun setFailed(value: Boolean) {
            failed = value
        }
    }

    private fun find(type: String, key: String?): Field? = fields.find { it.type == type && it.key == key }

    fun findDatePicker(key: String?): Field? = find("datepicker", key)

    fun findTimePicker(key: String?): Field? = find("timepicker", key)

    fun findRadioGroup(key: String?): Field? = find("radio", key)
}
