/*
 * Maps each PushPlatform constant to a lowercase label under "push_platform"; the exhaustive when
 * needs a branch for any new constant.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.PushPlatform

class PushPlatformParam(platform: PushPlatform) : Param {
    override val name: String = "push_platform"
    override val value: String = when (platform) {
        PushPlatform.FCM -> "fcm"
        PushPlatform.HMS -> "hms"
        PushPlatform.RuStore -> "rustore"
    }
}
