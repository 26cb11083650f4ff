/*
 * Mirrors the tagged part of a JSON state store into DivKit variables and writes DivKit-side
 * variable changes back into the store. Store states arrive through a subscription opened on the
 * main thread. Each state is filtered, walked leaf by leaf, and turned into declared, replaced or
 * removed variables through the nested Context, which keeps a name-to-path index and a
 * path-to-variable index. Observers attached to every committed variable route changes to
 * applyVariableToStore, which patches the store at the indexed path. start must run before states
 * flow, and stop cancels the subscription.
 */
package core.divkit.state

import android.os.Handler
import android.os.Looper

import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.data.Variable

import core.json.state.JasonStateStore

import jason.statham.model.JasonArray
import jason.statham.model.JasonBoolean
import jason.statham.model.JasonFloat64
import jason.statham.model.JasonInt64
import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonPath
import jason.statham.model.JasonState
import jason.statham.model.JasonString
import jason.statham.model.defaultTags
import jason.statham.tools.filterByTag
import jason.statham.tools.fromFragments
import jason.statham.tools.patch
import jason.statham.tools.wrapAny

class DivkitStateDaemon(
    private val store: JasonStateStore,
    variableController: DivVariableController
) {

    /**
     * Subscribing and unsubscribing are both posted to the main looper, so they run there in the
     * order start and stop were called.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Context's observer is updateState, so every variable it commits reports its changes back
     * into this daemon.
     */
    private val context = Context(variableController, ::updateState)

    private var subscription: JasonStateStore.Subscription? = null

    // A state arriving while a sync runs is kept here and applied once the sync finishes
    private var syncing = false
    /**
     * Only the latest such state is kept; an earlier one arriving during the same sync is
     * overwritten.
     */
    private var pendingState: JasonState? = null

    fun start() {
        handler.post { subscribe() }
    }

    fun stop() {
        handler.post { unsubscribe() }
    }

    private fun updateState(variable: Variable) {
        applyVariableToStore(variable)
    }

    private fun subscribe() {
        // The null check makes repeated start calls open a single subscription.
        if (subscription == null) {
            subscription = store.subscribe {
                handleState(it)
            }
        }
    }

    private fun handleState(state: JasonState) {
        deliverState(state)
    }

    private fun unsubscribe() {
        subscription?.cancel()
        subscription = null
    }

    private fun patchState(path: JasonPath, node: JasonNode, state: JasonState): JasonState {
        return state.patch(path, node, defaultTags())
    }

    private fun applyVariableToStore(variable: Variable) {
        val path = context.findPath(variable)
        // A variable this daemon never indexed, or one already dropped by applyUpdates, has no
        // path and fails here with IllegalArgumentException.
        require(path != null) { "Missing path for variable '${variable.name}' in daemon's state" }

        val value = variable.getValue()
        // The fragments are String keys and Int indexes, as pushed by walkObject and walkArray.
        val updatedPath = JasonPath.fromFragments(path)
        val updatedValue = JasonNode.wrapAny(value)

        // The patch runs inside store.update, so it applies to whatever state the store holds at
        // that moment, not to the state last synced.
        store.update { state ->
            patchState(updatedPath, updatedValue, state)
        }
    }

    private fun syncWithDivkit(state: JasonState) {
        syncing = true
        // Only nodes tagged "sync-with-divkit" become variables; the rest of the state is dropped
        // before walking.
        val syncState = state.filterByTag("sync-with-divkit")
        try {
            // The order matters: every indexed name starts out missing, the walk clears the names
            // still present, commitPending declares new ones, and applyUpdates deletes the rest.
            // For example, if "js.a" and "js.b" are indexed and the new state holds only a, then
            // "js.b" is removed.
            context.markAllMissing()
            walkRoot(syncState.value)
            context.commitPending()
            context.applyUpdates()
        } finally {
            // Because this runs in finally, pending or missing entries left by a failed walk raise
            // an error here instead of carrying over into the next sync.
            context.checkConsumed()
        }
        syncing = false
    }

    private fun deliverState(state: JasonState) {
        if (syncing) {
            pendingState = state
        } else {
            syncWithDivkit(state)
            // A state that arrived during the sync is delivered next through deliverState, so the
            // chain continues until no newer state is waiting.
            clearPending(state)
        }
    }

    private fun clearPending(state: JasonState) {
        pendingState?.let { pending ->
            pendingState = null
            // A pending state equal to the one just synced is dropped, which avoids a second
            // identical walk.
            if (pending != state) {
                deliverState(pending)
            }
        }
    }

    private fun walkRoot(root: JasonObject) {
        walkObject(root, mutableListOf())
    }

    private fun walkNode(node: JasonNode, path: MutableList<Any>) {
        // A node that matches no branch writes nothing, so a variable formerly at that path stays
        // missing and is removed by applyUpdates.
        when (node) {
            is JasonObject -> walkObject(node, path)
            is JasonArray -> walkArray(node, path)
            is JasonString -> writeString(node, path)
            is JasonBoolean -> writeBoolean(node, path)
            is JasonInt64 -> writeInteger(node, path)
            is JasonFloat64 -> writeDouble(node, path)
        }
    }

    private fun walkObject(obj: JasonObject, path: MutableList<Any>) {
        obj.fields.forEach { entry ->
            val key = entry.key
            val value = entry.value

            // One list is shared through the whole recursion: it is pushed before descending and
            // popped after, so it always holds the route to the current node.
            path.add(key)
            walkNode(value, path)
            path.removeLast()
        }
    }

    private fun walkArray(array: JasonArray, path: MutableList<Any>) {
        array.items.forEachIndexed { index, item ->

            path.add(index)
            walkNode(item, path)
            path.removeLast()
        }
    }

    private fun writeBoolean(boolean: JasonBoolean, path: MutableList<Any>) {
        val current = context.findVariable(path)
        // If the path already has a variable of the same type, its value is set in place and
        // replaced in the controller. Otherwise, for a new path or a changed type, a fresh
        // variable is indexed and left for commitPending.
        if (current is Variable.BooleanVariable) {
            current.set(boolean.value.toString())
            context.updateExisting(current)
        } else {
            context.indexVariable(path, Variable.BooleanVariable(buildVariableName(path), boolean.value))
        }
    }

    private fun writeInteger(integer: JasonInt64, path: MutableList<Any>) {
        val current = context.findVariable(path)
        if (current is Variable.IntegerVariable) {
            current.set(integer.value.toString())
            context.updateExisting(current)
        } else {
            context.indexVariable(path, Variable.IntegerVariable(buildVariableName(path), integer.value))
        }
    }

    private fun writeDouble(double: JasonFloat64, path: MutableList<Any>) {
        val current = context.findVariable(path)
        if (current is Variable.DoubleVariable) {
            current.set(double.value.toString())
            context.updateExisting(current)
        } else {
            context.indexVariable(path, Variable.DoubleVariable(buildVariableName(path), double.value))
        }
    }

    private fun writeString(string: JasonString, path: MutableList<Any>) {
        val current = context.findVariable(path)
        if (current is Variable.StringVariable) {
            current.set(string.value)
            context.updateExisting(current)
        } else {
            context.indexVariable(path, Variable.StringVariable(buildVariableName(path), string.value))
        }
    }

    private fun buildVariableName(path: List<Any>): String {
        // For example, the path ["user", "tags", 0] gives "js.user.tags.0".
        return path.joinToString(separator = ".", prefix = "js.")
    }

    /**
     * Holds the indexes shared by all syncs; pathIndex and variableIndex map name to path and path
     * to variable for the same entries.
     */
    private class Context(
        private val controller: DivVariableController,
        private val variableObserver: (Variable) -> Unit
    ) {

        private val pathIndex = mutableMapOf<String, List<Any>>()
        private val variableIndex = mutableMapOf<List<Any>, Variable>()

        private val pendingVariables = mutableListOf<Variable>()

        /**
         * Names of indexed variables that the current walk has not reached yet.
         */
        private val missingPaths = mutableSetOf<String>()

        fun findPath(variable: Variable): List<Any>? {
            return pathIndex[variable.name]
        }

        fun findVariable(path: List<Any>): Variable? {
            return variableIndex[path]
        }

        fun indexVariable(path: List<Any>, variable: Variable) {
            // The caller keeps mutating its path list, so a copy is stored; keeping the live list
            // would change the map key after insertion.
            val pathCopy = path.toList()
            pathIndex[variable.name] = pathCopy
            variableIndex[pathCopy] = variable
            // New variables wait here until commitPending declares them.
            pendingVariables.add(variable)
            missingPaths.remove(variable.name)
        }

        fun updateExisting(variable: Variable) {
            controller.replaceVariables(variable)
            missingPaths.remove(variable.name)
        }

        fun markAllMissing() {
            missingPaths.addAll(pathIndex.keys)
        }

        fun commitPending() {
            if (pendingVariables.isNotEmpty()) {
                pendingVariables.forEach { variable ->
                    if (!controller.isDeclared(variable.name)) {
                        controller.declare(variable)
                    } else {
                        controller.replaceVariables(variable)
                    }
                    // The observer is attached to the instance the controller holds for that name,
                    // fetched back after declaring or replacing it.
                    requireNotNull(controller.get(variable.name)).addObserver(variableObserver)
                }
                pendingVariables.clear()
            }
        }

        fun applyUpdates() {
            if (missingPaths.isNotEmpty()) {
                // Each missing name must be present in both indexes; otherwise this throws.
                missingPaths.forEach { missing ->
                    val path = pathIndex.remove(missing)
                        ?: throw IllegalArgumentException("Path should be indexed while update")
                    val variable = variableIndex.remove(path)
                        ?: throw IllegalArgumentException("Variable should be indexed while update")
                    variable.removeObserver(variableObserver)
                }
                // The controller drops all unseen variables in one call, after their observers are
                // detached.
                controller.removeVariables(*missingPaths.toTypedArray())
                missingPaths.clear()
            }
        }

        fun checkConsumed() {
            require(pendingVariables.isEmpty()) { "Pending variables is not consumed" }
            require(missingPaths.isEmpty()) { "Missing variables is not consumed" }
        }
    }
}
