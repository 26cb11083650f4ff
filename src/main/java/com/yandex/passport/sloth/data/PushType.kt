package com.yandex.passport.sloth.data

/**
 * How the web url push reached the device.
 */
enum class PushType {
    Data,
    Notification,
}
