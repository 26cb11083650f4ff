/*
 * Holds a skeleton string and optional animations, whose only entry, onShow, may be null.
 */
package flex.feature.skeleton.content.model

import flex.core.model.Animation
import flex.core.model.Content

public data class SkeletonContent(public val skeleton: String, public val animations: Animations?) : Content() {

  public data class Animations(public val onShow: Animation?)
}
