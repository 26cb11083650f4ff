/*
 * Immutable state of the zero page, covering progress, error text, button and error image.
 */
package com.yandex.passport.sloth.ui.error

import com.yandex.passport.sloth.ui.string.SlothString

internal data class ZeroPageState(
    val isShowProgress: Boolean,
    val errorText: SlothString?,
    val buttonMode: ButtonMode?,
    val buttonAction: ButtonAction?,
    val isShowErrorImage: Boolean,
) {

    companion object {
        /**
         * The initial state shows progress only. It is shared safely because the class is
         * immutable.
         */
        private val EMPTY = ZeroPageState(true, null, null, null, false)

        fun getEmpty() = EMPTY
    }
}
