/*
 * Tracks child-to-parent links between document engines, keyed by engine id through EngineNode. An
 * engine stored with addPending under a PromiseKey becomes the parent of the engine that later
 * calls attachPending with an equal key. Removing an engine drops its pending entries and moves
 * its children up to its own parent.
 */
package flex.engine

import flex.engine.command.parentAction.PromiseKey

abstract class DocumentEngineTree {
    /**
     * Maps each child node to its parent node; an engine linked with a null parent gets no entry.
     */
    private val parents = HashMap<EngineNode, EngineNode>()
    private val pendingEngines = mutableMapOf<PromiseKey, DocumentEngine>()

    fun link(engine: DocumentEngine, parent: DocumentEngine?) {
        val engineNode: EngineNode = EngineNode(engine)

        check(!parents.containsKey(engineNode)) { "Engine with key: ${engine.engineId} already exists in tree" }
        check(engine != parent) { "Engine cannot be its own parent" }
        parent?.run {
            parents[engineNode] = EngineNode(this)
        }
    }

    fun attachPending(key: PromiseKey, engine: DocumentEngine) {
        // Each key is consumed once; a missing key yields a null parent, so the engine is linked
        // as a root.
        val parent = pendingEngines.remove(key)
        link(engine, parent)
    }

    fun addPending(key: PromiseKey, engine: DocumentEngine) {
        pendingEngines[key] = engine
    }

    fun removeEngine(engine: DocumentEngine): Boolean {
        // Drops every pending promise that would make this engine a parent.
        pendingEngines
            .filterValues { engine.engineId == it.engineId }
            .keys.let { pendingEngines -= it }
        val engineNode = EngineNode(engine)
        val pointsAtParent = parents.remove(engineNode)
        var pointedToByAnyEngine = pointsAtParent != null
        // Children of the removed engine move to its parent, or are unlinked when it had none
        parents.entries.toList().forEach { (node, parentNode) ->
            if (parentNode == engineNode) {
                if (pointsAtParent == null) {
                    val removed = parents.remove(node)
                    pointedToByAnyEngine = pointedToByAnyEngine || removed != null
                } else {
                    parents[node] = pointsAtParent
                }
            }
        }

        // True when the engine had a parent, or had none but had children that were unlinked.
        return pointedToByAnyEngine
    }
}
