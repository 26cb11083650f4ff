/*
 * Picks the icon for a card network: a bundled drawable chosen by network, plus an optional remote
 * URL for the current theme taken from the caller-supplied network map. A card number is first
 * resolved to a network by CardNetworkWithPatternChecker and then goes through the same lookup as
 * a known network. The map is re-keyed to lowercase once at construction, and each lookup
 * lowercases the network code the same way, so matching ignores case. Debranding swaps the MIR
 * drawable for the unknown one and drops the remote URL.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.formatters

import com.yandex.fintechsdk.entities.theme.Theme
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.CardNetworkData
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.contract.CardNetwork
import com.yandex.fintechsdk.resources.R
import java.util.Locale

internal class NetworkImageFacade(
    cardNetworks: Map<String, CardNetworkData>? = null,
    private val enableDebranding: Boolean = false,
    private val cardNetworkChecker: CardNetworkWithPatternChecker = CardNetworkWithPatternChecker()
) {

    /**
     * Locale.ROOT keeps the lowercased keys the same on every device locale; if two keys differ
     * only in case, mapKeys keeps the later entry.
     */
    private val cardNetworksByCode: Map<String, CardNetworkData>? =
        cardNetworks?.mapKeys { (key) ->
            key.lowercase(Locale.ROOT)
        }

    fun getImage(value: CardNetwork, theme: Theme): CardNetworkImage {
        val imageRes = getImageRes(value, enableDebranding)
        // This is null when no map was given or the code has no entry or no iconUrl; any theme
        // other than DAY takes the night URL, and a blank URL becomes null, leaving only imageRes.
        val imageFetchUrl = this.cardNetworksByCode
            ?.get(value.stringCode.lowercase(Locale.ROOT))
            ?.iconUrl
            ?.let {
                if (theme == Theme.DAY) {
                    it.dayUrl
                } else {
                    it.nightUrl
                }
            }
            ?.takeIf { it.isNotBlank() }
        return CardNetworkImage(
            imageRes = imageRes,
            fetchUrl = imageFetchUrl.takeIf { enableDebranding.not() }
        )
    }

    fun getImageForCardNumber(cardNumber: String, theme: Theme): CardNetworkImage {
        val cardNetwork = cardNetworkChecker.check(cardNumber)
        return getImage(cardNetwork.network, theme)
    }

    /**
     * Every network maps to a bundled drawable; networks without their own artwork, such as RUPAY
     * or TROY, share the unknown icon, and AMERICANEXPRESS and AMEX share the amex one.
     */
    private fun getImageRes(network: CardNetwork, isDebranding: Boolean): Int {
        return when (network) {
            CardNetwork.AMERICANEXPRESS -> {
                R.drawable.finsdk_ic_card_network_amex
            }

            CardNetwork.AMEX -> {
                R.drawable.finsdk_ic_card_network_amex
            }

            CardNetwork.VISA -> {
                R.drawable.finsdk_ic_card_network_visa
            }

            CardNetwork.MAESTRO -> {
                R.drawable.finsdk_ic_card_network_maestro
            }

            CardNetwork.MASTERCARD -> {
                R.drawable.finsdk_ic_card_network_mastercard
            }

            CardNetwork.MIR -> {
                if (isDebranding) {
                    R.drawable.finsdk_ic_card_network_unknown
                } else {
                    R.drawable.finsdk_ic_card_network_mir
                }
            }

            CardNetwork.VISAELECTRON -> {
                R.drawable.finsdk_ic_card_network_visa_electron
            }

            CardNetwork.DISCOVER -> {
                R.drawable.finsdk_ic_card_network_discover
            }

            CardNetwork.JCB -> {
                R.drawable.finsdk_ic_card_network_jcb
            }

            CardNetwork.UNIONPAY -> {
                R.drawable.finsdk_ic_card_network_unionpay
            }

            CardNetwork.RUPAY -> {
                R.drawable.finsdk_ic_card_network_unknown
            }

            CardNetwork.HUMOCARD -> {
                R.drawable.finsdk_ic_card_network_humocard
            }

            CardNetwork.ELCART -> {
                R.drawable.finsdk_ic_card_network_unknown
            }

            CardNetwork.BELKART -> {
                R.drawable.finsdk_ic_card_network_unknown
            }

            CardNetwork.ARCA -> {
                R.drawable.finsdk_ic_card_network_unknown
            }

            CardNetwork.DINACARD -> {
                R.drawable.finsdk_ic_card_network_unknown
            }

            CardNetwork.TROY -> {
                R.drawable.finsdk_ic_card_network_unknown
            }

            CardNetwork.UATP -> {
                R.drawable.finsdk_ic_card_network_unknown
            }

            CardNetwork.UZCARD -> {
                R.drawable.finsdk_ic_card_network_uzcard
            }

            CardNetwork.UNKNOWN -> {
                R.drawable.finsdk_ic_card_network_unknown
            }
        }
    }
}
