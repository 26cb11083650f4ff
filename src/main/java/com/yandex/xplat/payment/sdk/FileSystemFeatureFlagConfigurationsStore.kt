/*
 * Saves a raw flag response to disk in three chained steps. It serializes the JSON, creates the
 * source directory if it is missing, then writes the text as UTF-8 to the target path.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Encoding
import com.yandex.xplat.common.FileSystem
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONSerializerWrapper
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.toKromise

class FileSystemFeatureFlagConfigurationsStore(
    private val fs: FileSystem,
    private val paths: FeatureFlagConfigurationsPaths,
    private val serializer: JSONSerializerWrapper
) : FeatureFlagConfigurationsStore {
    override fun save(storeRawResponse: JSONItem): XPromise<Unit> {
        return this.serializer.serialize(storeRawResponse).toKromise().mapResult { contents ->
            val prepare = this.fs.createDirectoryIfMissing(this.paths.getSourcePath())

            return@mapResult prepare.mapResult { _ ->
                val write = this.fs.write(this.paths.getTargetPath(), contents, Encoding.Utf8, true)
                return@mapResult write
            }
        }
    }
}
