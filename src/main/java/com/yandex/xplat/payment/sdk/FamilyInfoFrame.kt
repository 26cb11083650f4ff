/*
 * Lists three time frames, day, week and month, as plain enum constants.
 */
package com.yandex.xplat.payment.sdk

enum class FamilyInfoFrame {
    day,
    week,
    month
}
