// Stand-in for the AppMetrica RTM plugin's file helper, which can't be had here.
package io.appmetrica.analytics.rtm.impl

import java.io.File
import java.io.IOException

object FileUtils {
    @JvmStatic
    @Throws(IOException::class)
    fun writeToFile(content: String, file: File) {
        file.writeText(content)
    }

    @JvmStatic
    fun readFromFile(file: File): String? = try {
        file.readText()
    } catch (e: IOException) {
        null
    }
}
