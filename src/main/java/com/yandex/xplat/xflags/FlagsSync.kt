/*
 * Holds the network and configuration store used for flag synchronization.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Network

open class FlagsSync(
    private val network: Network,
    private val flagsStore: FlagConfigurationsStore,
)
