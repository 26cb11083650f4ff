package com.dorvivex.darkside.service

/**
 * Levels in the order of android.util.Log priorities.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ASSERT
}
