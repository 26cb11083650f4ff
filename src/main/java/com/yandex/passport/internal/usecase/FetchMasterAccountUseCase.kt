/*
 * Loads full user info for a master token and builds a ModernAccount from it, without saving the
 * account itself, though child members are written to the database along the way. Params go to
 * GetAllUserInfoUseCase together with the current UI language. On success the fetch is reported, a
 * stash is assembled, and the account is created with the backend's new master token when one came
 * back. A failure from the user info call is returned unchanged and none of the later steps run.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashCell

internal open class FetchMasterAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getAllUserInfoUseCase: GetAllUserInfoUseCase,
    private val tokenActionReporter: TokenActionReporter,
    private val databaseHelper: DatabaseHelper,
    private val uiLanguageProvider: UiLanguageProvider
) : ResultAwareUseCase<FetchMasterAccountUseCase.Params, ModernAccount>(coroutineDispatchers.default) {

    data class Params(
        val environment: Environment,
        val locationId: Long,
        val masterToken: MasterToken,
        val socialCode: PassportSocialProviderCode?,
        val analyticsFromValue: AnalyticsFromValue
    )

    override suspend fun run(params: Params): Result<ModernAccount> {
        /**
         * Read once per call and passed as the language parameter of the user info request.
         */
        val uiLanguage = uiLanguageProvider.getUiLanguage().asString()

        return getAllUserInfoUseCase.execute(
            GetAllUserInfoUseCase.Params(
                params.masterToken,
                params.environment,
                params.locationId,
                uiLanguage,
                null
            )
        ).fold(
            onSuccess = { result ->
                val userInfo = result.userInfo

                tokenActionReporter.reportAccountFetched(
                    "${userInfo.uidValue}",
                    params.analyticsFromValue,
                    params.locationId
                )

                // Accounts of alias type 12 keep the requested social provider code in the stash
                val initialStash = Stash.empty()
                val usedStash = when (userInfo.primaryAliasType) {
                    12 -> {
                        // The code string is null when no social provider was passed in Params.
                        initialStash.put(
                            StashCell.MAILISH_SOCIAL_CODE,
                            params.socialCode?.codeString,
                        )
                    }
                    else -> {
                        // Any other alias type starts from an empty stash.
                        initialStash
                    }
                }

                val modernAccount = ModernAccount.create(
                    params.environment,
                    result.newMasterToken ?: params.masterToken,
                    userInfo,
                    usedStash,
                    null
                )

                databaseHelper.saveChildren(modernAccount.name, result.members)

                val upgradeStatus = result.passportAccountUpgradeStatus

                val resultAccount = if (upgradeStatus != null) {
                    // The upgrade status is stored as its enum ordinal in string form, so the
                    // third constant becomes "2"; it builds on usedStash, the same stash given to
                    // create, so the social code cell set above stays with it.
                    modernAccount.copy(stash = usedStash.put(
                        StashCell.UPGRADE_STATUS,
                        upgradeStatus.ordinal.toString()
                    ))
                } else {
                    // Without an upgrade status, the account keeps the stash it was created with.
                    modernAccount
                }

                Result.success(resultAccount)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
