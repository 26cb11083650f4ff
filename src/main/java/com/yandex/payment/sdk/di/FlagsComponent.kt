/*
 * Exposes three feature-flag objects a graph provides: a default flags provider and two
 * flag-configuration stores.
 */
package com.yandex.payment.sdk.di

import com.yandex.xplat.payment.sdk.FeatureFlagConfigurationsStore
import com.yandex.xplat.xflags.DefaultFlagsProvider
import com.yandex.xplat.xflags.FlagConfigurationsStore

interface FlagsComponent {
    val defaultFlagsProvider: DefaultFlagsProvider
    val flagConfigurationsStore: FlagConfigurationsStore
    val featureFlagConfigurationsStore: FeatureFlagConfigurationsStore
}
