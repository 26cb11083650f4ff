/*
 * Card fields the caller passes to tokenizeNewCard; holder name and cvn are optional.
 */
package com.yandex.xplat.payment.sdk

public class TokenizeNewCardData(
    public val pan: String,
    public val expiration_month: String,
    public val expiration_year: String,
    public val holder_name: String?,
    public val cvn: String?,
)
