/*
 * Holds an SBP token id and an optional member id.
 */
package com.yandex.xplat.payment.sdk

public class SbpTokenBindingInfo(public val tokenId: String, public val memberId: String?) {
}
