/*
 * Describes padding as either a fixed absolute amount or a relative factor, with the serial name
 * selecting which one is decoded.
 */
package flex.feature.divkit.scaffold

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface PaddingValue {

    @Serializable
    @SerialName("absolute")
    class Absolute(val absolute: Int = 0) : PaddingValue

    /**
     * If the factor is left out, it decodes as 1.0.
     */
    @Serializable
    @SerialName("relative")
    class Relative(val relative: Double = 1.0) : PaddingValue

    companion object
}
