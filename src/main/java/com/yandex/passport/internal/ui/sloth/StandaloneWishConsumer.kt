/*
 * Maps sloth UI wishes to activity actions: back and cancel close the activity, while a finished
 * login needs no action here.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import com.yandex.passport.sloth.ui.SlothUiWish
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer

internal class StandaloneWishConsumer(
    private val activity: Activity
) : SlothWishConsumer {
    override fun accept(wish: SlothUiWish) = when (wish) {
        SlothUiWish.BACK, SlothUiWish.CANCEL -> activity.finish()
        SlothUiWish.FINISH_LOGIN -> Unit
    }
}
