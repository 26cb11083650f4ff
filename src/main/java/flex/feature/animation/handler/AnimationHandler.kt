package flex.feature.animation.handler

import flex.core.model.Animation

/**
 * A marker interface for classes that handle animations of type [A].
 */
interface AnimationHandler<A : Animation>
