package com.yandex.passport.common.permission

import android.Manifest

/**
 * The Android permissions the SDK checks before using what they guard.
 */
enum class Permission(val permissionString: String) {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    WAKE_LOCK(Manifest.permission.WAKE_LOCK),
}
