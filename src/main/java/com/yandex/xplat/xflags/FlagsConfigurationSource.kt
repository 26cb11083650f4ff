package com.yandex.xplat.xflags

/**
 * Where a stored configuration came from: an experiment the backend put the user in, or the
 * values it gives everyone. A configuration without a known "source" counts as global.
 */
enum class FlagsConfigurationSource {
    experiment,
    global;

    companion object {
        fun fromString(value: String?): FlagsConfigurationSource =
            values().firstOrNull { it.name == value } ?: global
    }
}
