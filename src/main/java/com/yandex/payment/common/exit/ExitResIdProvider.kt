/*
 * Supplies the title, subtitle, button and icon resource ids for the exit screen.
 */
package com.yandex.payment.common.exit

internal interface ExitResIdProvider {

    val titleRes: Int

    val subtitleRes: Int

    val buttonRes: Int

    val iconRes: Int

}
