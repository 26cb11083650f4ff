/*
 * Holds optional animations for each scaffold layer; any layer left out of the input decodes as
 * null.
 */
package flex.feature.divkit.scaffold

import kotlinx.serialization.Serializable

@Serializable
data class ScaffoldAnimations(
    val topView: Animations? = null,
    val bottomView: Animations? = null,
    val overlayView: Animations? = null,
    val backgroundView: Animations? = null
)
