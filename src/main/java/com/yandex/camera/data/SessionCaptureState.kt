package com.yandex.camera.data

/**
 * What the capture session is running: nothing, a single capture or a repeating request.
 */
internal enum class SessionCaptureState {
    IDLE,
    SINGLE,
    REPEATING,
}
