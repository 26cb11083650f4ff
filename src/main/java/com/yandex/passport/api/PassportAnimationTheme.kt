package com.yandex.passport.api

/**
 * Window animations of the login screens, as resource ids; 0 keeps the system animation.
 */
interface PassportAnimationTheme {
    fun openEnterAnimation(): Int
    fun openExitAnimation(): Int
    fun closeForwardEnterAnimation(): Int
    fun closeForwardExitAnimation(): Int
    fun closeBackEnterAnimation(): Int
    fun closeBackExitAnimation(): Int
}
