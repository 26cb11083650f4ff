package flex.feature.divkit.scaffold

import flex.core.model.Animation
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * How one scaffold view appears and goes; either animation may be missing.
 */
@Serializable
data class Animations(
    @Contextual val onShow: Animation? = null,
    @Contextual val onHide: Animation? = null
)
