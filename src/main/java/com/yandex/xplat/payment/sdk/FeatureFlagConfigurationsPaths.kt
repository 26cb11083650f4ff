/*
 * Gives the directory to create and the file path to write flag configurations to.
 */
package com.yandex.xplat.payment.sdk

interface FeatureFlagConfigurationsPaths {
    fun getSourcePath(): String
    fun getTargetPath(): String
}
