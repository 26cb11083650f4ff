package com.yandex.passport.internal.ui.bouncer.roundabout.avatar

import android.content.Context

/**
 * The side of an account row's avatar in pixels (44 dp), the size the avatar is cropped to.
 */
internal fun avatarSize(context: Context): Int =
    (44 * context.resources.displayMetrics.density).toInt()
