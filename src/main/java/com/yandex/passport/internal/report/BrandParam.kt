/*
 * Reports the brand under "brand"; a null brand becomes the text "null".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class BrandParam(brand: String?) : Param {
    override val name: String = "brand"
    override val value: String = brand.toString()
}
