/*
 * Whether polling stops with the current outcome or runs the task again.
 */
package com.yandex.xplat.common

enum class PollingStep {
    done,
    retry
}
