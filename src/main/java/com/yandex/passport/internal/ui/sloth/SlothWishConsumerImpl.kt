/*
 * Turns UI wishes into actions on the activity. Back and cancel only finish the activity, while a
 * finished login first sets a result code and then finishes it.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.sloth.ui.SlothUiWish
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer

@StabilityInferred(parameters = 0)
public class SlothWishConsumerImpl(
    private val activity: Activity
) : SlothWishConsumer {

    override fun accept(wish: SlothUiWish) {
        when (wish) {
            SlothUiWish.BACK,
            SlothUiWish.CANCEL -> activity.finish()
            SlothUiWish.FINISH_LOGIN -> {
                // Result code reported to the caller after a finished login
                activity.setResult(17121)
                // The result is set before finish so that the caller receives it.
                activity.finish()
            }
        }
    }
}
