/*
 * Supplies the shared exit screen with string resource ids from this SDK's R class, each returned
 * by a getter on every access.
 */
package com.yandex.payment.sdk.ui.exit

import com.yandex.payment.common.exit.ExitResIdProvider
import com.yandex.payment.sdk.R

internal class ExitResIdProviderImpl : ExitResIdProvider {

    override val titleRes: Int get() = R.string.paymentsdk_confirm_exit_accept
    override val subtitleRes: Int get() = R.string.paymentsdk_cancel_payment_title
    override val buttonRes: Int get() = R.string.paymentsdk_exit_title
    override val iconRes: Int get() = R.string.paymentsdk_confirm_exit_decline
}
