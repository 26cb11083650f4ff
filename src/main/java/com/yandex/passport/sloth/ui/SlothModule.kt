/*
 * Wraps a SlothWishConsumer so that each accepted wish is also reported as a metrica event.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer

internal class SlothModule {

    fun provideSlothWishConsumer(
        slothWishConsumer: SlothWishConsumer,
        reporter: SlothComposeUiReporter
    ) = object : SlothWishConsumer {
        override fun accept(wish: SlothUiWish) {
            // The wish reaches the wrapped consumer before it is reported, and the report carries
            // only its toString text.
            slothWishConsumer.accept(wish)
            reporter.report(SlothMetricaEvent.UiWish(wish.toString()))
        }
    }

}
