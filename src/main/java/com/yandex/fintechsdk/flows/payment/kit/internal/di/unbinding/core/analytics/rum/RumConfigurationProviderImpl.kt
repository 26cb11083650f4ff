/*
 * Supplies no RUM configuration at all, because getRumConfiguration returns null for every call on
 * this provider.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.rum

import com.yandex.fintechsdk.core.analytics.impl.api.rum.RumConfiguration
import com.yandex.fintechsdk.core.analytics.impl.api.rum.RumConfigurationProvider

/**
 * Sdk RUM configuration.
 */
internal class RumConfigurationProviderImpl : RumConfigurationProvider {

    override fun getRumConfiguration(): RumConfiguration? = null
}
