/*
 * Auth options for the unbinding flow, which never allow an existing session to be overwritten.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.logic.unbinding

import com.yandex.fintechsdk.data.auth.api.AuthOptionsProvider

internal class UnbindingAuthOptionsProviderImpl : AuthOptionsProvider {
    override fun provideAllowOverwriteSession(): Boolean {
        return false
    }
}
