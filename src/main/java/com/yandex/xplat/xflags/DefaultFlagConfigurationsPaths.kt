/*
 * Builds the flag configuration file locations under the filesystem root: one folder holding an
 * activated and a pending JSON file.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.FileSystem

internal class DefaultFlagConfigurationsPaths(
    private val flagsFolderPath: String,
    private val activatedConfigPath: String,
    private val pendingConfigPath: String
) : FlagConfigurationsPaths {
    /**
     * Maps directoryPath to the pending config path and filePath to the activated config path.
     */
    override val directoryPath: String
        get() = pendingConfigPath

    override val filePath: String
        get() = activatedConfigPath

    public companion object {
        private val FLAGS_FOLDER_NAME = "xmail_flags"
        private val ACTIVATED_CONFIG_NAME = "activated_flags.json"
        private val PENDING_CONFIG_NAME = "pending_flags.json"

        /**
         * Joins the root directory, the folder name and each file name with the filesystem's path
         * joiner.
         */
        public fun createPaths(fs: FileSystem): FlagConfigurationsPaths {
            val flagsFolderPath = fs.path.join(listOf(fs.directories.rootDirectory, FLAGS_FOLDER_NAME))
            val activatedConfigPath = fs.path.join(listOf(flagsFolderPath, ACTIVATED_CONFIG_NAME))
            val pendingConfigPath = fs.path.join(listOf(flagsFolderPath, PENDING_CONFIG_NAME))

            return DefaultFlagConfigurationsPaths(flagsFolderPath, activatedConfigPath, pendingConfigPath)
        }
    }
}
