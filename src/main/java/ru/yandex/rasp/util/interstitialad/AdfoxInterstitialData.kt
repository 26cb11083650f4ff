/*
 * Adfox block id plus extra key-value parameters for each interstitial request.
 */
package ru.yandex.rasp.util.interstitialad

data class AdfoxInterstitialData(
    val blockId: String,
    val adfoxParameters: Map<String, String>
)
