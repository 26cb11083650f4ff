/*
 * Sends analytics events for each stage of the ESIA binding flow to the base reporter: start, URL
 * request, opening ESIA, redirect outcomes and the final result. Most methods take an optional uid
 * and way and add a param only when that value is non-null, so an event's param list shrinks when
 * data is missing. The nested enums and StartResult.Success supply the values that become params.
 * isEnabled is not overridden here, so this class keeps whatever the base class gives it.
 */
package com.yandex.passport.internal.report.reporters

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EsiaBindingResultParam
import com.yandex.passport.internal.report.EsiaRedirectErrorParam
import com.yandex.passport.internal.report.EsiaWayParam
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.SocialApplicationParam
import com.yandex.passport.internal.report.SocialConsumerParam
import com.yandex.passport.internal.report.SocialScopesParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidParam

@StabilityInferred(parameters = 1)
internal class EsiaBindingReporter(
    eventReporter: EventReporter
) : AbstractReporter(eventReporter) {
    /**
     * Unlike the other events, the start event needs a non-null uid and all three strings from the
     * start result.
     */
    fun reportStartSuccess(
        uid: Uid,
        startResult: StartResult.Success
    ) {
        // Uses the vararg reportParams form; every other method here builds a list and passes it
        // to reportList.
        reportParams(
            Events.EsiaBinding.Start.Success,
            UidParam(uid),
            SocialApplicationParam(startResult.application),
            SocialConsumerParam(startResult.consumer),
            SocialScopesParam(startResult.scope)
        )
    }

    fun reportGetUrl(uid: Uid?) = reportList(
        Events.EsiaBinding.Social.GetUrl,
        buildList {
            // A null uid just leaves UidParam out, so reportGetUrl(null) sends the event with an
            // empty list.
            uid?.let { add(UidParam(it)) }
        }
    )

    fun reportOpenEsia(uid: Uid?, way: EsiaWay?) = reportList(
        Events.EsiaBinding.OpenEsia,
        buildList {
            uid?.let { add(UidParam(it)) }
            // The param carries the enum's lowercase value, not its name, e.g. BROWSER becomes
            // "browser".
            way?.let { add(EsiaWayParam(it.value)) }
        }
    )

    /**
     * throwable defaults to null, so SUCCESS and CANCELLED callers can leave it out; params are
     * added as uid, then throwable, then result.
     */
    fun reportFinish(uid: Uid?, status: FinishStatus, throwable: Throwable? = null) = reportList(
        Events.EsiaBinding.Finish,
        buildList {
            uid?.let { add(UidParam(it)) }
            throwable?.let { add(ThrowableParam(it)) }
            // Each status maps to a fixed lowercase result string, e.g. CANCELLED is sent as
            // "cancelled".
            when (status) {
                FinishStatus.SUCCESS -> add(EsiaBindingResultParam("success"))
                FinishStatus.CANCELLED -> add(EsiaBindingResultParam("cancelled"))
                FinishStatus.ERROR -> add(EsiaBindingResultParam("error"))
            }
        }
    )

    fun reportFailed(uid: Uid?, throwable: Throwable, way: EsiaWay?) = reportList(
        Events.EsiaBinding.Redirect.Failed,
        buildList {
            uid?.let { add(UidParam(it)) }
            way?.let { add(EsiaWayParam(it.value)) }
            // The throwable is always added, after the optional uid and way.
            add(ThrowableParam(throwable))
        }
    )

    fun reportSuccess(uid: Uid?, way: EsiaWay?) = reportList(
        Events.EsiaBinding.Redirect.Success,
        buildList {
            uid?.let { add(UidParam(it)) }
            way?.let { add(EsiaWayParam(it.value)) }
        }
    )

    /**
     * This and reportCancelled need a non-null uid, while the other redirect events accept null.
     */
    fun reportEsiaError(uid: Uid, code: String, description: String, way: EsiaWay?) = reportList(
        Events.EsiaBinding.Redirect.EsiaError,
        buildList {
            add(UidParam(uid))
            // Code and description are joined into one param with a single space, e.g. "denied"
            // and "user refused" give "denied user refused".
            add(EsiaRedirectErrorParam("$code $description"))
            way?.let { add(EsiaWayParam(it.value)) }
        }
    )

    fun reportCancelled(uid: Uid, way: EsiaWay?) = reportList(
        Events.EsiaBinding.Redirect.Cancelled,
        buildList {
            add(UidParam(uid))
            way?.let { add(EsiaWayParam(it.value)) }
        }
    )

    enum class FinishStatus { SUCCESS, CANCELLED, ERROR }

    sealed class StartResult {
        /**
         * Holds the application, consumer and scope strings that reportStartSuccess sends as
         * params.
         */
        data class Success(val application: String, val consumer: String, val scope: String)
    }

    /**
     * value is the string written to EsiaWayParam; changing it changes the reported data.
     */
    enum class EsiaWay(val value: String) {
        WEB_VIEW("webview"),
        APPLICATION("application"),
        BROWSER("browser"),
    }
}
