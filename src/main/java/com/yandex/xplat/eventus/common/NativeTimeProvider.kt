/*
 * Clock that reads YSDate.now() and converts it to a Long for callers.
 */
package com.yandex.xplat.eventus.common

import com.yandex.xplat.common.YSDate
import com.yandex.xplat.common.toLong

open class NativeTimeProvider : TimeProvider {
    override fun now(): Long {
        return YSDate.now().toLong()
    }
}
