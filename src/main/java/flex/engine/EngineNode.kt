/*
 * Wraps an engine so that map lookups compare engine ids instead of instance identity.
 */
package flex.engine

internal class EngineNode(private val engine: DocumentEngine) {
    override fun equals(other: Any?): Boolean {
        return other is EngineNode && engine.engineId == other.engine.engineId
    }

    override fun hashCode(): Int = engine.engineId.hashCode()
}
