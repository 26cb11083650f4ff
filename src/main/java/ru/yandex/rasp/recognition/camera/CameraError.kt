/*
 * Camera failures a source can emit: only the camera being in use.
 */
package ru.yandex.rasp.recognition.camera

enum class CameraError {
    CAMERA_IN_USE
}
