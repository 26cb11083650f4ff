/*
 * Exposes a fixed uid state derived once from the payer: a uid string that parses to a Long, such
 * as "42", gives UidProvided(42), otherwise NoUid; the exposed StateFlow is read-only.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.PassportUidProvider
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.UidState
import com.yandex.fintechsdk.flows.payment.kit.internal.model.IntentArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class PaymentKitUidProvider(args: IntentArgs) : PassportUidProvider {

    override val uidState: StateFlow<UidState> = MutableStateFlow(
        args.payer.uid
            ?.toLongOrNull()
            ?.let(UidState::UidProvided)
            ?: UidState.NoUid
    )
}
