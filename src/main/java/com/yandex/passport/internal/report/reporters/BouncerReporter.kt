/*
 * Reports bouncer activity lifecycle, account-list (roundabout) display, rendering results,
 * fallback flow, performance data and state snapshots, gated by the bouncer flag of
 * ReportingFeature. The roundabout report asks AccountsRetriever for all accounts to work out
 * which ones were hidden. reportState keeps the last reported LoginProperties in a field, so full
 * properties are sent only on the first call and afterwards only when they change. Calls that
 * depend on this field expect to arrive in state order on one instance.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.properties.AccountListProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.AccountListBrandingParam
import com.yandex.passport.internal.report.AccountListShowModeParam
import com.yandex.passport.internal.report.BouncerChallengeStateParam
import com.yandex.passport.internal.report.BouncerParametersParam
import com.yandex.passport.internal.report.BouncerResultParam
import com.yandex.passport.internal.report.BouncerUiStateParam
import com.yandex.passport.internal.report.CanGoBackParam
import com.yandex.passport.internal.report.CodeParam
import com.yandex.passport.internal.report.CountParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ForceNativeParam
import com.yandex.passport.internal.report.ImaginaryMembersParam
import com.yandex.passport.internal.report.IsReloginParam
import com.yandex.passport.internal.report.LoginActionParam
import com.yandex.passport.internal.report.LoginPropertiesParam
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidsHiddenCountParam
import com.yandex.passport.internal.report.UidsShownCountParam
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState

internal class BouncerReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
    private val accountsRetriever: AccountsRetriever
) : AbstractReporter(eventReporter) {

    /**
     * Holds the LoginProperties most recently stored by reportState. It is null until the first
     * state is reported.
     */
    private var loginProperties: LoginProperties? = null

    override fun isEnabled(): Boolean {
        return feature.isBouncerEnabled
    }

    fun reportActivityOnCreate() {
        reportEmpty(Events.Bouncer.Activity.OnCreate)
    }

    fun reportActivityOnDestroy() {
        reportEmpty(Events.Bouncer.Activity.OnDestroy)
    }

    fun reportActivityBind() {
        reportEmpty(Events.Bouncer.Activity.Bind)
    }

    fun reportActivityRecreate() {
        reportEmpty(Events.Bouncer.Activity.Recreate)
    }

    fun reportRoundaboutHide() {
        reportEmpty(Events.Bouncer.Roundabout.Hide)
    }

    fun reportRoundaboutBind(items: List<*>) {
        reportParams(
            Events.Bouncer.Roundabout.Bind,
            CountParam(items)
        )
    }

    fun reportRoundaboutShow(
        properties: AccountListProperties,
        shownUidList: List<String>,
        imaginaryMembersList: List<*>,
        groupByMuidMap: Map<Any?, Any?>
    ) {
        // Despite its name, this holds only the uids that are not shown.
        val allUids = getHiddenUids(shownUidList)
        buildMap<String, Any> {
            put(UIDS_SHOWN, shownUidList.toString())
            putParam(UidsShownCountParam(shownUidList.size))
            putParam(ImaginaryMembersParam(imaginaryMembersList))
            // The map is stored as-is under a literal key rather than through a Param.
            put("group_by_muid", groupByMuidMap)

            put(UIDS_HIDDEN, allUids.toString())
            putParam(UidsHiddenCountParam(allUids.size))

            putParam(AccountListShowModeParam(properties.showMode))
            putParam(AccountListBrandingParam(properties.branding))
        }.also {
            reportMap(Events.Bouncer.Roundabout.Show, it)
        }
    }

    /**
     * Fetches every account on each call, turns each uid value into its string form, and keeps
     * those absent from the shown list. For example, with accounts 1, 2 and 3 and shown list
     * ["2"], the result is ["1", "3"]. Comparison is by string, so the shown list must use the
     * same decimal form.
     */
    private fun getHiddenUids(uidList: List<String>): List<String> {
        val accountList = accountsRetriever.retrieve().getAllAccounts()
        return accountList.map {
            it.uid.value.toString()
        }.filter {
            it !in uidList
        }
    }

    /**
     * The with block makes the Render event the receiver, so each branch reports to it and the
     * event itself is returned to the caller. The when is exhaustive over the listed results.
     * Success also adds the login action, Exception adds its throwable, and every other case sends
     * only the result.
     */
    fun reportRender(
        result: BouncerResult
    ): Events.Bouncer.Renderer.Render = with(Events.Bouncer.Renderer.Render) {
        when (result) {
            BouncerResult.Cancelled,
            BouncerResult.Forbidden,
            BouncerResult.Pending,
            is BouncerResult.OpenUrl,
            is BouncerResult.Error ->
                reportParams(
                    this,
                    BouncerResultParam(result)
                )
            is BouncerResult.Success ->
                reportParams(
                    this,
                    BouncerResultParam(result),
                    LoginActionParam(result.loginAction)
                )
            is BouncerResult.Exception ->
                reportParams(
                    this,
                    BouncerResultParam(result),
                    ThrowableParam(result.throwable)
                )
        }
        this
    }

    fun reportFallbackFailed(
        bouncerResult: BouncerResult
    ) {
        // A throwable is always sent. Results other than Exception get a newly created Exception
        // with a fixed message.
        val result =
            if (bouncerResult is BouncerResult.Exception) bouncerResult.throwable
            else Exception("No exception in fallback")

        reportParams(
            Events.Bouncer.Fallback.Failed,
            ThrowableParam(result)
        )
    }

    fun reportFallbackLaunch(data: BouncerUiState.Fallback) {
        reportParams(
            Events.Bouncer.Fallback.Launch,
            LoginPropertiesParam(data.properties),
            CanGoBackParam(data.canGoBack),
            IsReloginParam(data.isRelogin),
            ForceNativeParam(data.forceNative)
        )
    }

    fun reportFallbackResult(code: Int) {
        reportParams(
            Events.Bouncer.Fallback.Result,
            CodeParam(code)
        )
    }

    /**
     * Tags are added after the two fixed entries, so a tag named "last_events" or "all_events"
     * replaces that entry.
     */
    fun reportPerf(
        lastEvents: Map<String, Any>,
        allEvents: List<Any>,
        tags: Map<String, Any>
    ) {
        val params = mapOf(
            "last_events" to lastEvents,
            "all_events" to allEvents
        )
        val targetMap = params + tags
        reportMap(Events.Bouncer.Perf, targetMap)
    }

    /**
     * The UI state, result, parameters and challenge state are always sent under the Render event.
     * On the first call the login properties are added as they are. Later they are added with the
     * second flag set only when they differ from the stored ones, and left out when equal.
     */
    fun reportState(state: BouncerState) {
        val wasLoginProperties = loginProperties
        val newLoginProperties = state.loginProperties
        // True when the stored and new properties are equal, including when both are null.
        val isUpdateProperties = wasLoginProperties == newLoginProperties
        buildList {
            this.add(BouncerUiStateParam(state.uiState))
            this.add(BouncerResultParam(state.result))
            this.add(BouncerParametersParam(state.bouncerParameters))
            this.add(BouncerChallengeStateParam(state.challengeState))
            if (wasLoginProperties == null) {
                add(LoginPropertiesParam(newLoginProperties))
            } else {
                if (!isUpdateProperties) {
                    add(LoginPropertiesParam(newLoginProperties, true))
                }
            }
        }.also {
            reportList(Events.Bouncer.Renderer.Render, it)
        }
        // The field changes only when the properties differ. Equal properties keep the stored
        // instance.
        if (!isUpdateProperties) {
            loginProperties = newLoginProperties
        }
    }

    private companion object {
        /**
         * The names of UidsShownParam and UidsHiddenParam; the list holds uid strings here.
         */
        const val UIDS_SHOWN = "uids_shown"
        const val UIDS_HIDDEN = "uids_hidden"
    }

    /**
     * Writes the parameter under its own name, so a second param with the same name overwrites the
     * first.
     */
    private fun MutableMap<String, Any>.putParam(param: Param) {
        this[param.name] = param.value
    }
}
