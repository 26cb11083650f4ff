/*
 * Maps each UpgradeStatusRequestSource constant to a fixed lowercase name under the "source" key.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.upgrader.UpgradeStatusRequestSource

class UpgradeStatusRequestSourceParam(source: UpgradeStatusRequestSource) : Param {
    override val name = "source"
    /**
     * This when has no else branch, so a new enum constant breaks compilation until it is mapped
     * here.
     */
    override val value = when (source) {
        UpgradeStatusRequestSource.REGULAR -> "regular"
        UpgradeStatusRequestSource.RELEVANCE -> "relevance"
        UpgradeStatusRequestSource.REQUEST -> "request"
    }
}
