/*
 * Turns a callback-style bank-info lookup into a suspended result: both outcomes resume the given
 * continuation with a DKPaymentMethods value. On failure the methods come back unchanged. On
 * success, SBP-token entries with an unknown bank name get a logo URL from the server list.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.divkit.BankNameForMethod
import com.yandex.payment.divkit.StringMethod
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Обрабатывает ответ со сведениями о банках, чтобы получить ссылки на лого внешних банков для SBP-токенов.
 */
internal class ExternalSbpResourcesCallback(
    private val paymentMethods: List<DKPaymentMethod>,
    private val continuation: Continuation<DKPaymentMethods>,
    private val methods: DKPaymentMethods,
) : Result<List<BankAppInfo.ServerInfo>, PaymentKitError> {
    override fun onFailure(error: PaymentKitError) {
        // A failed lookup is not passed on as an error, so the caller still gets the methods, just
        // without logos.
        continuation.resume(methods)
    }

    override fun onSuccess(value: List<BankAppInfo.ServerInfo>) {
        val updatedPaymentMethods = paymentMethods.map {
            if (it.type == StringMethod.SBP_TOKEN.value &&
                it.scheme != null &&
                it.name.contains(BankNameForMethod.UNKNOWN.value)
            ) {
                // The scheme is bound to a local so the non-null check above still holds inside
                // the find lambda.
                val scheme = it.scheme
                // The first server entry whose scheme contains the token's scheme wins, so token
                // scheme "abc" matches "abcd".
                val logoUrl = value
                    .find { info -> info.scheme.contains(scheme) }
                    ?.iconUri
                    ?.toString()
                if (logoUrl != null) it.copy(logoUrl = logoUrl) else it
            } else {
                it
            }
        }
        // The items are rebuilt from paymentMethods, not from methods.items.
        continuation.resume(
            methods.copy(items = updatedPaymentMethods)
        )
    }
}
