package us.zoom.component.blbase.blcore.messenger

/**
 * The thread a business-line block runs on, passed around by ordinal: Unspecified runs on the
 * calling thread, Main on the main thread, Worker on a background thread.
 */
enum class IZmBusinessLineThreadMode {
    Unspecified,
    Main,
    Worker,
}
