/*
 * Immutable document model with required content and shared data, plus an optional scaffold,
 * lifecycle actions, opaque context and show and hide transition settings. Data classes give value
 * equality, copy and destructuring throughout.
 */
package flex.core.model

data class Document(
    val content: Content,
    val scaffold: Scaffold?,
    val shared: SharedData,
    val actions: Actions?,
    val context: OpaqueData?,
    val transitionSettings: TransitionSettings?
) {
    data class Actions(
        val onAwake: Action?,
        val onApply: Action?,
        val onError: Action?,
        val onReload: Action?,
        val onFinish: Action?,
        val onReloadingFailed: Action?
    )

    data class TransitionSettings(
        val onShow: Option?,
        val onHide: Option?
    ) {
        data class Option(
            val duration: Double,
            val interpolator: Interpolator?,
            val transition: Transition?
        ) {
            /**
             * Compares the same three fields field by field; duration uses IEEE comparison, so 0.0
             * equals -0.0 and a NaN duration never compares equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as Option
                if (duration != other.duration) return false
                if (interpolator != other.interpolator) return false
                return transition == other.transition
            }

            enum class Interpolator {
                Linear,
                EaseIn,
                EaseOut,
                EaseInOut
            }

            enum class Transition {
                CrossDissolve
            }
        }
    }
}
