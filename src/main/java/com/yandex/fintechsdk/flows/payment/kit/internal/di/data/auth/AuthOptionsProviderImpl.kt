/*
 * Reports authentication as disabled through a constant false isAuthEnabled value.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.data.auth

import com.yandex.fintechsdk.data.auth.api.AuthOptionsProvider

internal class AuthOptionsProviderImpl : AuthOptionsProvider {
    override val isAuthEnabled = false
}
