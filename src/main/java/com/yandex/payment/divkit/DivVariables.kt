package com.yandex.payment.divkit

/**
 * A variable the screen sets on its Div2View once the card is shown: its name and its value as
 * text.
 */
internal typealias DivVariables = Pair<String, String>
