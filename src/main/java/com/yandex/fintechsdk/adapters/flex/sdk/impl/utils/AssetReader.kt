/*
 * Reads an Android asset file fully into a String, returning null instead of throwing when opening
 * or reading fails.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

internal class AssetReader(
    private val context: Context,
) {
    fun readTextAsset(filename: String): String? {
        return kotlin.runCatching {
            context.assets
                .open(filename)
                .use { inputStream ->
                    val readBuffer = CharArray(BUFFER_SIZE)
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    // available() only sets the builder's starting capacity; the loop below still
                    // reads until end of stream, so a low estimate just means the builder grows.
                    val textBuilder = StringBuilder(inputStream.available())
                    while (true) {
                        val bytesRead = reader.read(readBuffer)

                        if (bytesRead == -1) {
                            break
                        }

                        // Only the first bytesRead chars are appended, because the rest of the
                        // buffer can still hold chars from an earlier, longer read.
                        textBuilder.appendRange(readBuffer, 0, bytesRead)
                    }

                    // This return leaves readTextAsset directly from inside the inline use and
                    // runCatching lambdas, after use closes the stream.
                    return textBuilder.toString()
                }
        }.getOrNull()
    }

    private companion object {

        const val BUFFER_SIZE = 2 * 1024
    }
}
