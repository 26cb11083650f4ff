/*
 * Single-method callback, usable as a lambda, that accepts a SlothUiWish.
 */
package com.yandex.passport.sloth.ui.dependencies

import com.yandex.passport.sloth.ui.SlothUiWish

internal fun interface SlothWishConsumer {
    fun accept(wish: SlothUiWish)
}
