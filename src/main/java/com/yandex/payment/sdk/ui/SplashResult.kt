/*
 * Holds a launched activity's result code and optional intent, with hand-written equality, hashing
 * and text so that two results compare by their fields.
 */
package com.yandex.payment.sdk.ui

import android.content.Intent

internal class SplashResult(val resultCode: Int, val resultIntent: Intent?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplashResult) return false

        if (resultCode != other.resultCode) return false
        // Intent does not override equals, so intents match only when they are the same object.
        if (resultIntent != other.resultIntent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resultCode
        // Combines the code with the intent's hash using multiplier 31; a null intent contributes
        // 0.
        result = 31 * result + (resultIntent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SplashResult(resultCode=$resultCode, intent=$resultIntent)"
    }
}
