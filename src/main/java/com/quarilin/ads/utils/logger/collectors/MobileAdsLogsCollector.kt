/*
 * Holds the global switch that MobileAdsNetworkLogsCollector checks before it records anything.
 * Turning the switch off also clears the stored network logs and the ResourceManagerMapLogsAware
 * instance.
 */
package com.quarilin.ads.utils.logger.collectors

import com.yandex.mobile.ads.impl.LogsAwareRegistry
import com.yandex.mobile.ads.impl.ResourceManagerMapLogsAware

internal object MobileAdsLogsCollector {

    @get:Synchronized
    @set:Synchronized
    var logsCollectingEnabled: Boolean = false
        set(value) {
            // Clearing happens before the field changes. Enabling clears nothing.
            if (!value) {
                // clear existing values
                MobileAdsNetworkLogsCollector.getInstance().clearAll()
                // touches the registry object so that it gets initialized
                LogsAwareRegistry
                val resourceManagerMapLogsAware: ResourceManagerMapLogsAware<Any?> =
                    ResourceManagerMapLogsAware.getInstance()
                resourceManagerMapLogsAware.clear()
            }
            field = value
        }
}
