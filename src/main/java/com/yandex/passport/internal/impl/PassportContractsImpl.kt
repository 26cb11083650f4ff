/*
 * Supplies the logout activity-result contract; every read of contract builds a new
 * PassportLogoutContract around the same intent factory.
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.KPassportIntentFactory
import com.yandex.passport.api.PassportContracts
import com.yandex.passport.api.PassportLogoutProperties
import com.yandex.passport.api.PassportLogoutResult

class PassportContractsImpl(
    private val intentFactory: KPassportIntentFactory
) : PassportContracts {
    override val contract: ActivityResultContract<PassportLogoutProperties, PassportLogoutResult>
        get() = PassportLogoutContract(intentFactory)
}
