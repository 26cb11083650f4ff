/*
 * Holds an optional device id and an optional uuid, built only through create, which turns blank
 * input into a missing value. Equality compares both fields.
 */
package com.yandex.passport.common.analytics

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.value.DeviceId
import com.yandex.passport.common.value.Uuid

/**
 * Analytical identifiers - device id and uuid, either of which may be missing.
 */
@StabilityInferred(parameters = 1)
class AnalyticalIdentifiers private constructor(
    private val deviceId: DeviceId?,
    private val uuid: Uuid?
) {

    fun getDeviceId(): DeviceId? = deviceId

    fun getUuid(): Uuid? = uuid

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticalIdentifiers) return false
        if (deviceId != other.deviceId) return false
        if (uuid != other.uuid) return false
        return true
    }

    override fun hashCode(): Int {
        // A missing field hashes as 0 through Kotlin's nullable hashCode, which keeps the hash
        // consistent with equals.
        var result = deviceId.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        // Missing fields print as the text null.
        return "AnalyticalIdentifiers(deviceId=${deviceId ?: "null"}, uuid=${uuid ?: "null"})"
    }

    companion object {

        /**
         * Creates AnalyticalIdentifiers instance from nullable raw String parameters.
         * Null or blank strings give a missing identifier.
         */
        fun create(deviceIdString: String?, uuidString: String?): AnalyticalIdentifiers {
            // Example: create("  ", "abc") gives no device id and a uuid of abc, since
            // whitespace-only input counts as blank.
            val deviceId = deviceIdString?.takeIf { it.isNotBlank() }?.let { DeviceId(it) }
            val uuid = uuidString?.takeIf { it.isNotBlank() }?.let { Uuid(it) }
            return AnalyticalIdentifiers(deviceId, uuid)
        }
    }
}
