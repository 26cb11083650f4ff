/*
 * Same "push_platform" key as PushPlatformParam but takes raw text; null becomes empty.
 */
package com.yandex.passport.internal.report

class PushPlatformStringParam(platform: String?) : Param {
    override val name: String = "push_platform"
    override val value: String = platform.orEmpty()
}
