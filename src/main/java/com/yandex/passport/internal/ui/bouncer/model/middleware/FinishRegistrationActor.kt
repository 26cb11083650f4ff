/*
 * Handles FinishRegistration actions, which VerifyResultActor emits for lite and social accounts
 * that the filter does not take. First it decides whether to skip. If not, it fetches the upgrade
 * URL, reports it, and either starts the web screen in forced AccountUpgrade mode or, on failure,
 * delivers the original result unchanged. Each skip goes to the reporter before the result is
 * delivered, so every outcome leaves a report.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter
import com.yandex.passport.internal.sloth.toCommonWebProperties
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.domik.FinishRegistrationActivities
import com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * An account that must finish its registration gets the upgrade page on the web screen. When the
 * page can't be had, or the result asked to skip it, registration is skipped and the account is
 * delivered as it is.
 */
internal class FinishRegistrationActor(
    private val getUpgradeUrlUseCase: GetUpgradeUrlUseCase,
    private val reporter: AccountUpgradeReporter,
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.FinishRegistration>().withState(state) { action, bouncerState ->
            val result = action.bouncerResult
            val uid = result.account.uid
            val properties = bouncerState.loginProperties
            // Only LITE and SOCIAL accounts can be skipped by the result's list; any other type
            // never skips here. For example, a lite account with LITE_REGISTRATION in the list is
            // reported as skipped and delivered at once.
            val skipped = when (result.account.accountType) {
                PassportAccountType.LITE -> FinishRegistrationActivities.LITE_REGISTRATION in result.skipFinishRegistrationActivities
                PassportAccountType.SOCIAL -> FinishRegistrationActivities.SOCIAL_REGISTRATION in result.skipFinishRegistrationActivities
                else -> false
            }
            // Missing login properties also count as a skip, because the theme and web properties
            // of the upgrade screen come from them.
            if (properties == null || skipped) {
                reporter.reportUpgradeSkip(uid)
                return@withState BouncerAction.OnResult(result)
            }
            // The URL arrives as a Result and is reported before it is unpacked, so the reporter
            // sees both successes and failures. A failure is also reported as a skipped
            // registration.
            val url = getUpgradeUrlUseCase.execute(uid)
            reporter.reportUpgradeUrl(uid, url)
            url.fold(
                onSuccess = {
                    BouncerAction.StartSloth(
                        SlothParams(
                            variant = SlothVariant.AccountUpgrade(
                                url = it,
                                uid = uid,
                                theme = properties.theme.toSlothTheme(),
                                isForce = true,
                            ),
                            environment = uid.environment,
                            webProperties = properties.webAmProperties.toCommonWebProperties(useBundleCache = false),
                        )
                    )
                },
                onFailure = {
                    reporter.reportSkipRegistration(it, uid)
                    BouncerAction.OnResult(result)
                },
            )
        }
}
