/*
 * Builds the security code label for a card network from two sources: a bundled string chosen by
 * network, and any custom label from the caller's network map. The map is looked up
 * case-insensitively by lowercasing both its keys and the network code. A card number is first
 * resolved to a network by the pattern checker.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.formatters

import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.CardNetworkData
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.contract.CardNetwork
import com.yandex.fintechsdk.resources.R
import java.util.Locale

internal class SecurityCodeTypeStringFacade(
    cardNetworks: Map<String, CardNetworkData>? = null,
    private val cardNetworkChecker: CardNetworkWithPatternChecker = CardNetworkWithPatternChecker()
) {

    private val cardNetworksByCode: Map<String, CardNetworkData>? =
        cardNetworks?.mapKeys { (key) ->
            key.lowercase(Locale.ROOT)
        }

    fun getLabel(value: CardNetwork): SecurityCodeLabel {
        // Only MASTERCARD, UNIONPAY and MIR get their own string; VISA and every other network use
        // the cvv one.
        val fallbackRes = when (value) {
            CardNetwork.MASTERCARD -> R.string.finsdk_cvc
            CardNetwork.UNIONPAY -> R.string.finsdk_cvn
            CardNetwork.MIR -> R.string.finsdk_cvp
            CardNetwork.VISA -> R.string.finsdk_cvv
            else -> R.string.finsdk_cvv
        }
        val customLabel = cardNetworksByCode?.get(value.stringCode.lowercase(Locale.ROOT))?.securityCodeLabel
        return SecurityCodeLabel(fallbackRes, customLabel)
    }

    fun getLabelForCardNumber(cardNumber: String): SecurityCodeLabel {
        val cardNetwork = cardNetworkChecker.check(cardNumber)
        return getLabel(cardNetwork.network)
    }

}
