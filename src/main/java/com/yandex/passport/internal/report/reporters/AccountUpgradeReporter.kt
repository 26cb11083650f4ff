/*
 * Reports the stages of the account upgrade flow: status requests, status actualization, skipped
 * registration, and upgrades started, resolved to a URL or skipped. Each call is gated by the
 * accountUpgradeReporting flag through isEnabled. A status request that is a relevance check also
 * produces a second event that says whether the account should be upgraded. Success values of
 * Result parameters are converted to strings by the private helpers at the end.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.api.shouldAccountBeUpgraded
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.data.network.core.json
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ResultParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.UpgradeStatusRequestSourceParam
import com.yandex.passport.internal.report.UpgradeStatusRequestTypeParam
import com.yandex.passport.internal.report.reportParam
import com.yandex.passport.internal.upgrader.UpgradeStatusRequestSource
import com.yandex.passport.internal.upgrader.UpgradeStatusRequestType
import kotlin.Result

internal class AccountUpgradeReporter(
    private val eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    /**
     * Overrides the base default so all of this class's event helpers follow this feature flag.
     */
    override fun isEnabled(): Boolean = feature.accountUpgradeReporting

    private fun reportRelevanceCheck(uid: Uid, isRelevant: Boolean) {
        eventReporter.reportParam(
            if(isRelevant) Events.AccountUpgrade.RelevanceCheck.Relevant else Events.AccountUpgrade.RelevanceCheck.NotRelevant,
            UidParam(uid)
        )
    }

    fun reportStatusRequest(
        uid: Uid,
        type: UpgradeStatusRequestType,
        result: Result<PassportAccountUpgradeStatus>
    ) {
        // ResultParam receives a mapper for the success value; for example, a successful NEEDED
        // status is reported as "needed".
        Events.AccountUpgrade.Status.Request.reportParams(UidParam(uid), UpgradeStatusRequestTypeParam(type), ResultParam(result) { statusToString(it) })
        // Only relevance-check requests add the Relevant or NotRelevant event; other request types
        // send the Request event alone.
        if (type == UpgradeStatusRequestType.RELEVANCE_CHECK) {
            // A failed request gives a null status, which counts as not relevant, so NotRelevant
            // is reported.
            reportRelevanceCheck(uid, result.getOrNull()?.shouldAccountBeUpgraded() ?: false)
        }
    }

    /**
     * This event logs results of the request to the server
     * @param uid current user uid
     * @param source origin of the request
     * @param result contains [CompleteStatusRequest.Result] or the error of the request
     * */
    fun reportStatusActualize(uid: Uid, source: UpgradeStatusRequestSource, result: Result<CompleteStatusRequest.Result>) {
        // A successful result is sent as JSON encoded with the shared json instance.
        Events.AccountUpgrade.Status.Actualize.reportParams(UidParam(uid), UpgradeStatusRequestSourceParam(source), ResultParam(result) { serializeStatusResult(it) })
    }

    fun reportSkipRegistration(error: Throwable, uid: Uid) {
        Events.AccountUpgrade.FinishRegistration.Skip.reportParams(UidParam(uid), ThrowableParam(error))
    }

    fun reportUpgradeInitedByHost(uid: Uid) {
        Events.AccountUpgrade.Upgrade.InitedByHost.reportUid(uid)
    }

    fun reportUpgradeUrl(uid: Uid, url: Result<CommonUrl>) {
        // A successful URL is reported as its urlString.
        Events.AccountUpgrade.Upgrade.Url.reportParams(UidParam(uid), ResultParam(url) { it.urlString })
    }

    fun reportUpgradeSkip(uid: Uid) {
        Events.AccountUpgrade.Upgrade.Skip.reportUid(uid)
    }

    private fun serializeStatusResult(result: CompleteStatusRequest.Result): String {
        return json.encodeToString(CompleteStatusRequest.Result.Companion.serializer(), result)
    }

    private fun statusToString(status: PassportAccountUpgradeStatus): String {
        // The when is an expression over the enum, so adding a PassportAccountUpgradeStatus
        // constant stops compilation until it is mapped here.
        return when (status) {
            PassportAccountUpgradeStatus.NOT_NEEDED -> "not_needed"
            PassportAccountUpgradeStatus.NEEDED -> "needed"
            PassportAccountUpgradeStatus.SKIPPED -> "skipped"
            PassportAccountUpgradeStatus.REQUIRED -> "required"
        }
    }
}
