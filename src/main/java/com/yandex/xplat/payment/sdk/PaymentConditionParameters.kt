/*
 * Turns device and app values supplied by subclasses into the variable map used to evaluate xflags
 * conditions. Subclasses provide the six values, and toConditionMap stores each one under the name
 * of an xflags condition parameter.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.xflags.ConditionParameters
import com.yandex.xplat.xflags.LanguageKind
import com.yandex.xplat.xflags.Variable
import com.yandex.xplat.xflags.Version

internal abstract class PaymentConditionParameters {

    protected abstract val languageKind: LanguageKind
    protected abstract val deviceId: String
    protected abstract val userId: String
    protected abstract val platformId: Int
    protected abstract val appVersion: Version
    protected abstract val buildNumber: Int

    fun toConditionMap(): Map<String, Variable> {
        // A LinkedHashMap keeps the entries in the order they are set below. deviceId goes under
        // the application id key, appVersion under the OS version key, platformId under the UUID
        // hash mod 100 key and userId under the UUID key.
        val res = LinkedHashMap<String, Variable>()
        res.set(ConditionParameters.getLang().getName(), Variable.ofString(languageKind.toString()))
        res.set(ConditionParameters.getApplicationId().getName(), Variable.ofString(deviceId))
        res.set(ConditionParameters.getOsVersion().getName(), Variable.ofVersion(appVersion))
        res.set(ConditionParameters.getAppBuildNumber().getName(), Variable.ofInt(buildNumber))
        res.set(ConditionParameters.getUuidHashMod100().getName(), Variable.ofInt(platformId))
        res.set(ConditionParameters.getUuid().getName(), Variable.ofString(userId))
        return res
    }
}
