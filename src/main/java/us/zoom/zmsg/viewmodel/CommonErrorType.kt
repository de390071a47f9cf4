package us.zoom.zmsg.viewmodel

/**
 * fromErrorCode returns the first entry that matches, so each code must be unique.
 */
enum class CommonErrorType(val errorCode: Int) {
    // No network.
    NO_NETWORK(-50),

    // Failed to delete.
    DELETE_ERROR(-25),

    // No error.
    NO_ERROR(0),

    // Unknown error.
    UNKNOWN_ERROR(-1),

    // No permission to operate.
    NO_PERMISSION(4011),

    // App is disabled by admin.
    APP_DISABLED_BY_ADMIN(4038),

    // App is disabled by the service provider.
    APP_DISABLED_BY_ZOOM(4039),

    // App not found.
    APP_NOT_FOUND(4041),

    // Resource not exist.
    RESOURCE_NOT_EXIST(4044),
    // Resource conflicts
    RESOURCE_CONFLICTS(4091),
    // System is busy.
    SYSTEM_BUSY(10011),

    // OAuth authorization is needed.
    FILE_INTEGRATION_ERROR_NEED_OAUTH(40300),


    // File not found.
    FILE_INTEGRATION_ERROR_FILE_NOT_FOUND(30003),
    // The name already exists.
    FILE_INTEGRATION_ERROR_NAME_EXISTED(30004),

    // Resource not ready.Please wait a moment.
    FILE_INTEGRATION_ERROR_RESOURCE_NOT_READY(30005),

    // The file is opening. Try it later.
    FILE_INTEGRATION_ERROR_FILE_IS_OPENING(30006);

    companion object {
        /**
         * Any code not listed here, including one the server adds later, becomes UNKNOWN_ERROR.
         */
        fun fromErrorCode(errorCode: Int): CommonErrorType {
            return values().firstOrNull {
                it.errorCode == errorCode
            } ?: UNKNOWN_ERROR
        }
    }
}
