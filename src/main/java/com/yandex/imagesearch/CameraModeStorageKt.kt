/*
 * Linear search returning the first mode with that name, or null.
 */
@file:JvmName("CameraModeStorageKt")

package com.yandex.imagesearch

fun ArrayList<CameraMode>.findModeByName(name: String): CameraMode? {
    for (mode in this) {
        if (mode.name == name) {
            return mode
        }
    }
    return null
}
