package com.yandex.passport.api

/**
 * The way to force screen orientation to a specific mode.
 */
public enum class PassportScreenOrientation {
    /**
     * Forces screen to be always vertical
     */
    Portrait,

    /**
     * Forces screen to be always horizontal
     */
    Landscape,

    /**
     * Allows to change screen orientation dynamically
     */
    None
}
