package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.set
import com.yandex.xplat.xflags.ConditionParameters
import com.yandex.xplat.xflags.LanguageKind
import com.yandex.xplat.xflags.Variable
import com.yandex.xplat.xflags.Version

/**
 * Subclasses supply the six values; toConditionMap turns them into typed variables.
 */
internal abstract class PaymentConditionParameters {

    protected abstract val languageKind: LanguageKind
    protected abstract val deviceId: String
    protected abstract val userId: String
    protected abstract val platformId: Int
    protected abstract val appVersion: Version
    protected abstract val buildNumber: Int

    /**
     * One entry per condition key; LinkedHashMap keeps the keys in insertion order.
     */
    fun toConditionMap(): Map<String, Variable> {
        val res = LinkedHashMap<String, Variable>()
        res.set(ConditionParameters.lang.name, Variable.string(languageKind.toString()))
        res.set(ConditionParameters.applicationId.name, Variable.string(deviceId))
        res.set(ConditionParameters.osVersion.name, Variable.version(appVersion))
        res.set(ConditionParameters.appBuildNumber.name, Variable.int(buildNumber))
        res.set(ConditionParameters.uuidHashMod100.name, Variable.int(platformId))
        res.set(ConditionParameters.uuid.name, Variable.string(userId))
        return res
    }
}
