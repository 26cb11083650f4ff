package flex.engine.model

/**
 * Which document callbacks run when a document replaces the shown one: onApply always runs unless
 * turned off, onAwake only on a first show.
 */
data class DocumentActionsCallbacksConfig(
    val runOnAwake: Boolean = false,
    val runOnApply: Boolean = true,
) {
    companion object {
        private val DEFAULT = DocumentActionsCallbacksConfig()

        fun get(): DocumentActionsCallbacksConfig = DEFAULT
    }
}
