/*
 * Reports a bouncer result under "result" using a short label for each result kind.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult

@StabilityInferred(parameters = 1)
internal class BouncerResultParam(result: BouncerResult) : Param {
    override val name: String = "result"
    /**
     * Only Error adds detail, for example "Error(tag, description)"; every other kind is reported
     * by name alone. Because the when has no else branch, a new result kind must be added here.
     */
    override val value: String = when (result) {
        is BouncerResult.Cancelled -> "Cancelled"
        is BouncerResult.Forbidden -> "Forbidden"
        is BouncerResult.Pending -> "Pending"
        is BouncerResult.Error -> "Error(${result.tag}, ${result.description})"
        is BouncerResult.Exception -> "Exception"
        is BouncerResult.Success -> "Success"
        is BouncerResult.OpenUrl -> "OpenUrl"
    }
}
