/*
 * Maps each UpgradeStatusRequestType constant to a fixed lowercase name under the "type" key.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.upgrader.UpgradeStatusRequestType

class UpgradeStatusRequestTypeParam(type: UpgradeStatusRequestType) : Param {
    override val name = "type"
    /**
     * There is no else branch, so adding a constant to the enum forces a mapping here.
     */
    override val value = when (type) {
        UpgradeStatusRequestType.CACHED -> "cached"
        UpgradeStatusRequestType.ACTUAL -> "actual"
        UpgradeStatusRequestType.RELEVANCE_CHECK -> "relevance_check"
    }
}
