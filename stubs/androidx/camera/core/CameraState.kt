// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.core

class CameraState(val type: Type, val error: StateError? = null) {

    enum class Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    class StateError(val code: Int)

    companion object {
        const val ERROR_MAX_CAMERAS_IN_USE = 1
        const val ERROR_CAMERA_IN_USE = 2
    }
}
