package ru.yandex.rasp.ui.dialog

/**
 * How the exact-alarm permission request ended. The name travels back to the asking fragment as
 * a string extra.
 */
enum class AlarmPermissionRequestResult {
    GRANTED,
    CANCELLED
}
