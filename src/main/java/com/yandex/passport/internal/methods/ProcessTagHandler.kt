package com.yandex.passport.internal.methods

/**
 * The track's process tag as a plain string.
 */
internal object ProcessTagHandler : StringHandler("process-tag")
