/*
 * On the default dispatcher, flags auto-login as disabled in each given account's preferences,
 * then sets the global disabled flag and reports success.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * Disables auto-login for accounts.
 */
internal class DisableAutoLoginUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val preferenceStorage: PreferenceStorage
) : ResultAwareUseCase<List<ModernAccount>, Unit>(coroutineDispatchers.default) {

    override suspend fun run(params: List<ModernAccount>): Result<Unit> {
        params.forEach { preferenceStorage.getAccountPreferences(it.uid).setAutoLoginDisabled(true) }
        // Set even when the list is empty, so an empty call still disables auto-login for all.
        preferenceStorage.setAutoLoginDisabledForAll(true)
        return Result.success(Unit)
    }
}
