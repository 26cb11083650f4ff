package com.yandex.payment.sdk.core.utils

import com.yandex.payment.sdk.feature.flags.FlagsState
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.promise
import com.yandex.xplat.payment.sdk.EnableDebrandingProviderService

/**
 * Returns the value for `enableDebranding` that is either
 * explicitly set by the user or the default from [FlagsState].
 */
internal class EnableDebrandingProviderImpl(private val enableDebranding: Boolean?) :
    EnableDebrandingProviderService {

    /**
     * An explicit value wins over the flag default, even false. The promise resolves at once and
     * never rejects.
     */
    override fun fetchDebranding(): XPromise<Boolean> = promise { resolve, _ ->
        resolve(enableDebranding ?: FlagsState.enableDebrandingDefault())
    }
}
