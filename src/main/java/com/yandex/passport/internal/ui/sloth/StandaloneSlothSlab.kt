/*
 * Runs the shared web-flow slab base inside a standalone Activity. Every constructor argument
 * except the orientation controller is forwarded unchanged to AbstractSlothSlab. The base asks
 * this class for a Disposable, and it gets back a screen-orientation lock held under the SLOTH
 * client. Wishes sent from the slab close the activity only when they mean going back or
 * cancelling.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import com.yandex.passport.common.Disposable
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.sloth.SlothCookieCleaner
import com.yandex.passport.internal.sloth.ui.AbstractSlothSlab
import com.yandex.passport.internal.sloth.ui.SlothJsApi
import com.yandex.passport.internal.sloth.ui.SlothUiController
import com.yandex.passport.internal.sloth.ui.SlothUiWish
import com.yandex.passport.internal.ui.ActivityOrientationController
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.util.DebugInfoUtil

internal class StandaloneSlothSlab(
    private val activity: Activity,
    uiController: SlothUiController,
    eventReporter: EventReporter,
    debugInfoUtil: DebugInfoUtil,
    jsApi: SlothJsApi,
    commonErrors: CommonErrors,
    private val orientationController: ActivityOrientationController,
    slothCookieCleaner: SlothCookieCleaner,
) : AbstractSlothSlab(
    activity = activity,
    uiController = uiController,
    eventReporter = eventReporter,
    debugInfoUtil = debugInfoUtil,
    jsApi = jsApi,
    commonErrors = commonErrors,
    slothCookieCleaner = slothCookieCleaner,
) {

    override fun createDisposable(): Disposable {
        return orientationController.lockOrientation(ActivityOrientationController.Client.SLOTH)
    }

    override fun sendWish(wish: SlothUiWish) {
        // Only BACK and CANCEL act here, by finishing the host activity; every other wish is
        // dropped silently, so any wish that needs handling must be added to this when.
        when (wish) {
            SlothUiWish.BACK, SlothUiWish.CANCEL -> activity.finish()
            else -> {}
        }
    }
}
