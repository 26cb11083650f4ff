/*
 * Holds an inclusive pair of integer BIN bounds, from and to.
 */
package com.yandex.xplat.payment.sdk

class CardBinRange(val from: Int, val to: Int)
