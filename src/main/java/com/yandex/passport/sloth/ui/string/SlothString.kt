package com.yandex.passport.sloth.ui.string

/**
 * The texts the sloth screen shows itself; the host maps each to its own resource.
 */
enum class SlothString {
    ERROR_UNEXPECTED,
    ERROR_404,
    ERROR_CONNECTION_LOST,
    BACK_BUTTON,
    FATAL_ERROR_DIALOG_TEXT,
    FATAL_ERROR_DIALOG_BUTTON,
    DEBUG_INFORMATION_TITLE,
    TRY_AGAIN,
    BLOCKED_URL,
    CLOSE,
}
