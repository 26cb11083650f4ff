package com.yandex.passport.internal.utils

import android.graphics.drawable.Drawable
import coil.target.Target
import com.google.android.material.chip.Chip

/**
 * Puts a loaded image (and the placeholder and error images) into the chip's icon.
 */
internal class ChipIconTarget(private val chip: Chip) : Target {

    override fun onStart(placeholder: Drawable?) {
        placeholder?.let { chip.chipIcon = it }
    }

    override fun onError(error: Drawable?) {
        error?.let { chip.chipIcon = it }
    }

    override fun onSuccess(result: Drawable) {
        chip.chipIcon = result
    }
}
