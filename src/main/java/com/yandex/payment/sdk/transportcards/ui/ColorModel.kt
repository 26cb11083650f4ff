/*
 * Holds one Int color; as a plain class it compares by identity, not by value.
 */
package com.yandex.payment.sdk.transportcards.ui

internal class ColorModel(val color: Int)
