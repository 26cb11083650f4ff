package com.yandex.fintechsdk.data.config.impl.internal

import com.yandex.fintechsdk.data.config.api.ConfigRepository
import com.yandex.fintechsdk.data.config.impl.internal.datasources.memory.ConfigMemoryDataSourceImpl
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.ConfigNetworkDataSource
import com.yandex.fintechsdk.entities.config.payment.paymentkit.PaymentKitConfig
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [ConfigRepository] that fetches config lazily and caches it in memory.
 *
 * @property networkDataSource source for fetching config from the network.
 * @property memoryDataSource storage for in-memory config and state flow.
 */
internal class ConfigRepositoryImpl(
    private val networkDataSource: ConfigNetworkDataSource,
    private val memoryDataSource: ConfigMemoryDataSourceImpl,
) : ConfigRepository {

    override val configFlow: Flow<PaymentKitConfig?> = memoryDataSource.configFlow

    override val config: PaymentKitConfig?
        get() = memoryDataSource.config

    override suspend fun fetchConfig(
        isAnonymous: Boolean,
    ): Result<PaymentKitConfig> {
        // A cached config is returned without any network call, so isAnonymous only matters until
        // the first successful fetch.
        memoryDataSource.config?.let { return Result.success(it) }

        val config = networkDataSource.getPaymentKitConfig(isAnonymous)
        // Failures are not cached, so the next call retries the network.
        config
            .onSuccess { memoryDataSource.setConfig(it) }

        return config
    }
}
