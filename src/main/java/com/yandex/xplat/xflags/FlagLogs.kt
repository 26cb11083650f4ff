/*
 * Helpers that turn flag configurations into log data. They map each flag to its configuration's
 * logs, keep registered flags only, collect values per log key, then serialize each collection as
 * a JSON array string.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.ArrayJSONItem
import com.yandex.xplat.common.JSONSerializerWrapper
import com.yandex.xplat.common.YSSet

internal fun buildLogsByFlag(configurations: List<FlagsConfiguration>): Map<String, Map<String, String>> {
    val result = LinkedHashMap<String, Map<String, String>>()
    for (configuration in configurations) {
        // A flag named in several configurations keeps the logs of the last one.
        configuration.flags.forEach { (flagName, _) ->
            result[flagName] = configuration.logs
        }
    }
    return result
}

internal fun filterLogsByRegisteredFlags(
    logsByFlagNames: Map<String, Map<String, String>>,
    registeredFlags: YSSet<String>
): List<Map<String, String>> {
    val result = ArrayList<Map<String, String>>()
    // Several flags from one configuration add the same logs map more than once.
    logsByFlagNames.forEach { (flagName, flagLogs) ->
        if (registeredFlags.contains(flagName)) {
            result.add(flagLogs)
        }
    }
    return result
}

/**
 * Gathers values per log key across all maps: for [{exp: "1"}, {exp: "2"}] the result is {exp:
 * {"1", "2"}}.
 */
internal fun mergeLogsByFlag(flagLogsArray: List<Map<String, String>>): Map<String, YSSet<String>> {
    val result = LinkedHashMap<String, YSSet<String>>()
    for (flagLogs in flagLogsArray) {
        flagLogs.forEach { (logKey, logValue) ->
            var logValues: YSSet<String>? = result.get(logKey)
            if (logValues == null) {
                logValues = YSSet()
            }
            logValues.add(logValue)
            result[logKey] = logValues
        }
    }
    return result
}

internal fun serializeFlagLogs(
    serializer: JSONSerializerWrapper,
    mergedFlagLogs: Map<String, YSSet<String>>
): Map<String, String> {
    val result = LinkedHashMap<String, String>()
    mergedFlagLogs.forEach { (logKey, logValues) ->
        val array = ArrayJSONItem()
        logValues.forEach {
            array.addString(it)
        }
        val serializedValues = serializer.serialize(array)
        // Keys whose array fails to serialize are dropped from the result.
        if (serializedValues.isSuccess) {
            result[logKey] = serializedValues.value
        }
    }
    return result
}
