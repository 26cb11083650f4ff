// Stand-in for the browser RTM library's value types, which can't be had here.
package com.yandex.browser.rtm

enum class Platform(val value: String) {
    PHONE("phone"),
    TABLET("tablet"),
    DESKTOP("desktop"),
    TV("tv"),
}

enum class Environment(val value: String) {
    PRODUCTION("production"),
    PRESTABLE("prestable"),
    TESTING("testing"),
    DEVELOPMENT("development"),
}

enum class EventValueType(val value: String) {
    STRING("string"),
    INTEGER("integer"),
    FLOAT("float"),
}

enum class ErrorLevel(val value: String) {
    INFO("info"),
    DEBUG("debug"),
    WARN("warn"),
    ERROR("error"),
    FATAL("fatal"),
}

enum class Silent(val value: String) {
    TRUE("yes"),
    FALSE("no"),
}

class Service(override val value: String?) : Specific<String>

class Source(override val value: String?) : Specific<String>

class Page(override val value: String?) : Specific<String>
