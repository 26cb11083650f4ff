/*
 * Supplies the directory path and the file path that the configurations store checks and
 * relocates.
 */
package com.yandex.xplat.xflags

interface FlagConfigurationsPaths {
    val directoryPath: String
    val filePath: String
}
