/*
 * Loads cached flag configurations from the file system through chained promises.
 * loadConfigurations first runs prepareStorage, which moves whatever is at directoryPath onto
 * filePath, and only then reads filePath, so the read sees the relocated data. A missing file
 * yields an empty response, while content that parseFlagsResponse cannot read gives a rejected
 * promise.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.FileSystem
import com.yandex.xplat.common.JSONSerializerWrapper
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.getVoid
import com.yandex.xplat.common.jsonItemToString
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.resolve
import com.yandex.xplat.common.toKromise

class FileSystemFlagConfigurationsStore : FlagConfigurationsStore {

    private val fileSystem: FileSystem
    private val paths: FlagConfigurationsPaths
    private val serializer: JSONSerializerWrapper

    constructor(
        fs: FileSystem,
        paths: FlagConfigurationsPaths,
        serializer: JSONSerializerWrapper
    ) {
        this.fileSystem = fs
        this.paths = paths
        this.serializer = serializer
    }

    override fun loadConfigurations(): XPromise<FlagsResponse> {
        // The read is chained on the preparation promise rather than started alongside it.
        return prepareStorage().mapResult { readCachedConfigurations() }
    }

    fun prepareStorage(): XPromise<Unit> {
        return fileSystem.exists(paths.directoryPath)
            .mapResult { exists ->
                if (exists) {
                    return@mapResult fileSystem.move(paths.directoryPath, paths.filePath, true, true)
                } else {
                    // When nothing is at directoryPath, the method resolves at once so the chain
                    // goes on to the read.
                    return@mapResult resolve<Unit>(getVoid())
                }
            }
    }

    fun readCachedConfigurations(): XPromise<FlagsResponse> {
        val target = paths.filePath
        return fileSystem.exists(target)
            .mapResult { exists ->
                if (!exists) {
                    // A missing cached file is not an error: callers get an empty list of
                    // configurations and an empty map.
                    return@mapResult resolve<FlagsResponse>(FlagsResponse(arrayListOf(), LinkedHashMap()))
                } else {
                    return@mapResult fileSystem.read(target)
                        .mapResult { raw -> serializer.parse(raw).toKromise() }
                        .mapResult { parsed ->
                            val configurations = parseFlagsResponse(parsed)
                            // The rejection message carries the parsed JSON text, so the content
                            // that failed is visible.
                            if (configurations == null) return@mapResult reject<FlagsResponse>(
                                YSError("Failed to parse FlagsResponse:\n" + jsonItemToString(parsed))
                            )

                            return@mapResult resolve<FlagsResponse>(configurations)
                        }
                }
            }
    }
}
