/*
 * Specialises AbstractSlothSlab for the login flow. It passes the shared collaborators on to the
 * base class and supplies the Disposable the base asks for by acquiring the activity orientation
 * for the SLOTH client. It also turns each SlothUiWish into a LoginWish and pushes it to
 * LoginWishSource.
 */
package com.yandex.passport.internal.ui.login.sloth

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
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.util.DebugInfoUtil

/**
 * Only wishSource and orientationController are kept as properties; the other constructor
 * arguments are forwarded unchanged, by name, to AbstractSlothSlab.
 */
internal class SlothSlab(
    activity: Activity,
    uiController: SlothUiController,
    eventReporter: EventReporter,
    debugInfoUtil: DebugInfoUtil,
    jsApi: SlothJsApi,
    commonErrors: CommonErrors,
    private val wishSource: LoginWishSource,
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

    /**
     * Each call acquires afresh for Client.SLOTH and hands the returned Disposable straight to the
     * caller, which is responsible for disposing it.
     */
    override fun createDisposable(): Disposable = orientationController.acquire(ActivityOrientationController.Client.SLOTH)

    /**
     * The when is an argument expression with no else branch, so it must be exhaustive: a new
     * SlothUiWish constant breaks compilation here until it is mapped.
     */
    override fun sendWish(wish: SlothUiWish) {
        wishSource.sendWish(
            when (wish) {
                SlothUiWish.BACK -> LoginWish.Back
                SlothUiWish.CANCEL -> LoginWish.Cancel
            }
        )
    }
}
