package us.zoom.unite.logic

import androidx.fragment.app.Fragment

/** Configuration of the unified page logics. */
class LogicConfig private constructor() {
    /** Configures the logic of a multitasking panel hosted by [fragment]. */
    class MultiTaskBuilder(val fragment: Fragment) {
        var options: Options = Options()
            private set

        fun options(options: Options): MultiTaskBuilder = apply { this.options = options }

        /** Whether the panel may be moved into the multitasking container (off: it stays where it is shown). */
        class Options {
            var isEnabled: Boolean = true
                private set

            fun setEnabled(enabled: Boolean): Options = apply { isEnabled = enabled }
        }
    }
}
