package app.video

/** A course screen that hides its bottom (purchase) section while the soft keyboard is open. */
interface CourseActionListener {
    fun setBottomSectionHidden(hidden: Boolean)
}
