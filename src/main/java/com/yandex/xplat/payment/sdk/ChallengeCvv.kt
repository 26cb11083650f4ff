/*
 * Holds a CVV challenge: how many digits to expect, plus the card's system and suffix, all decoded
 * from a JSON map. parse runs the reads inside decodeJSONItem, so it returns a Result rather than
 * a bare object.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal class ChallengeCvv(
    method: String,
    val digits: Int,
    val cardSystem: String,
    val cardSuffix: String
) : MobilePaymentChallenge(method) {

    companion object {
        fun parse(item: JSONItem): Result<ChallengeCvv> {
            return item.decodeJSONItem(fun(json): ChallengeCvv {
                // All four fields use the non-null tryGet accessors, so none of them is optional.
                val method = json.requireMap().tryGetString("method")
                val digits = json.requireMap().tryGetInt32("digits")
                val cardSystem = json.requireMap().tryGetString("card_system")
                val cardSuffix = json.requireMap().tryGetString("card_suffix")

                return ChallengeCvv(
                    method,
                    digits,
                    cardSystem,
                    cardSuffix
                )
            })
        }
    }
}
