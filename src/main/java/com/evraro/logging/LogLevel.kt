package com.evraro.logging

/**
 * Levels in the order of android.util.Log priorities.
 */
public enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ASSERT
}
