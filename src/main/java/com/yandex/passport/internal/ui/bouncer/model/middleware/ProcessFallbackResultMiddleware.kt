/*
 * Turns the outcome of a fallback authorization screen into the next bouncer action. accept keeps
 * only ProcessFallbackResult actions from the stream and maps each one by its result code. OK is
 * parsed as a success, 13 as a delivered exception, and any other code becomes an Error result.
 * Success parsing reads a DomikResult from the intent extras, emits a StorePhoneNumber event for
 * phone-bound results, then returns a verification action. Exception outcomes are reported before
 * being returned.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import android.app.Activity
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvent
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.PhoneBoundedDomikResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Handles fallback authorization result.
 */
internal class ProcessFallbackResultMiddleware(
    private val events: BouncerEvents,
    private val bouncerReporter: BouncerReporter
) : Middleware<BouncerAction> {
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        // Actions of any other type are dropped from this middleware's output flow rather than
        // passed through.
        return actions.filterIsInstance<BouncerAction.ProcessFallbackResult>().map {
            handleResultCode(it)
        }
    }

    private suspend fun handleResultCode(action: BouncerAction.ProcessFallbackResult): BouncerAction {
        return when (action.code) {
            Activity.RESULT_OK -> processOkResult(action)
            // Result code used by the fallback screen to deliver an exception
            13 -> processExceptionResult(action)
            else -> BouncerAction.OnResult(
                BouncerResult.Error(
                    TAG,
                    "Unknown result code: ${action.code}"
                )
            )
        }
    }

    private fun processExceptionResult(action: BouncerAction.ProcessFallbackResult): BouncerAction {
        // A missing intent, a missing extra or a serialized value that is not an Exception all
        // lead to an Error result.
        val exception =
            action.data?.extras?.getSerializable("exception") as? Exception
        val result = exception?.let { BouncerResult.Exception(exception) } ?: BouncerResult.Error(
            TAG,
            "No exception in fallback"
        )

        // Both the Exception and the Error outcome are reported as a fallback failure.
        bouncerReporter.reportFallbackFailed(result)

        return BouncerAction.OnResult(result)
    }


    private suspend fun processOkResult(action: BouncerAction.ProcessFallbackResult): BouncerAction {
        val extras = action.data?.extras
        // Missing data, extras or result yields an Error and emits no event.
        val domikResult = extras?.let { DomikResult.fromBundle(it) }
            ?: return BouncerAction.OnResult(
                BouncerResult.Error(
                    TAG,
                    "No data in result"
                )
            )

        // Only phone-bound results carry a phone number, and the event is emitted before the
        // action is returned.
        if (domikResult is PhoneBoundedDomikResult) {
            events.emitEvent(BouncerEvent.StorePhoneNumber(domikResult.phoneNumber))
        }

        // Success is wrapped in VerifyResult, while every error path here returns OnResult
        // directly.
        return BouncerAction.VerifyResult(
            BouncerResult.Success(
                account = domikResult.modernAccount,
                clientToken = domikResult.clientToken,
                loginAction = domikResult.loginAction,
                skipFinishRegistrationActivities = domikResult.skipFinishRegistrationActivities
            )
        )
    }

    private companion object {

        /**
         * Used as the source tag of every Error result built in this middleware.
         */
        const val TAG = "ProcessFallbackResultMiddleware"
    }
}
