/*
 * Builds the feature flag file locations under the file system root: a psdk_flags folder holding
 * feature_flags.json and pending_feature_flags.json. getSourcePath gives the folder and
 * getTargetPath gives the pending file.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.FileSystem

internal class DefaultFeatureFlagConfigurationsPaths(
    private val flagsFolderPath: String,
    private val featureFlagsConfigPath: String,
    private val pendingFeatureFlagsConfigPath: String
) : FeatureFlagConfigurationsPaths {

    override fun getSourcePath(): String = flagsFolderPath

    override fun getTargetPath(): String = pendingFeatureFlagsConfigPath

    companion object {

        private val FLAGS_FOLDER_NAME = "psdk_flags"
        private val PENDING_FEATURE_FLAGS_FILE_NAME = "pending_feature_flags.json"
        private val FEATURE_FLAGS_FILE_NAME = "feature_flags.json"

        /**
         * Every path is joined through fs.path, so separators follow the given file system. Both
         * file paths are built from the folder path, so all three share one root.
         */
        fun createPaths(fs: FileSystem): FeatureFlagConfigurationsPaths {
            val flagsFolderPath = fs.path.join(
                listOf(
                    fs.directories.rootDirectory,
                    FLAGS_FOLDER_NAME
                )
            )
            val featureFlagsConfigPath = fs.path.join(
                listOf(flagsFolderPath, FEATURE_FLAGS_FILE_NAME)
            )
            val pendingFeatureFlagsConfigPath = fs.path.join(
                listOf(flagsFolderPath, PENDING_FEATURE_FLAGS_FILE_NAME)
            )
            return DefaultFeatureFlagConfigurationsPaths(
                flagsFolderPath,
                featureFlagsConfigPath,
                pendingFeatureFlagsConfigPath
            )
        }
    }
}
