/*
 * Routes wishes from the sloth UI into BouncerWishSource. Back and cancel become the matching
 * BouncerWish values, and finishing login posts nothing.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.sloth.ui.SlothUiWish
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer

internal class BouncerSlothWishConsumer(private val wishSource: BouncerWishSource) : SlothWishConsumer {

    override fun accept(wish: SlothUiWish) {
        // The when is an expression with no else branch, so a new SlothUiWish constant fails to
        // compile until it is handled here.
        return when (wish) {
            SlothUiWish.BACK -> wishSource.postWish(BouncerWish.Back)
            SlothUiWish.CANCEL -> wishSource.postWish(BouncerWish.Cancel)
            SlothUiWish.FINISH_LOGIN -> Unit
        }
    }
}
