/*
 * Holds the mutable runtime of one interpreter run: the current JasonState document, named
 * resources, emitted events, optional printer and debugger hooks, and pools of reusable buffers,
 * string builders, calculators and lists. Script operations such as select, set, move and remove
 * take paths as lists of fragments and reject anything else with an argument error. Operations
 * that change the document replace state with a new value built by the tools functions. reset
 * installs state, resources and hooks and clears events before a run, and every borrowed object
 * goes back through the matching return method.
 */
package jason.statham.interpreter

import jason.statham.JasonDebugger
import jason.statham.JasonEvent
import jason.statham.JasonPrinter
import jason.statham.JasonTrace
import jason.statham.core.CharBuffer
import jason.statham.core.DirtyList
import jason.statham.core.ObjectPool
import jason.statham.interpreter.error.argumentError
import jason.statham.interpreter.expression.Calculator
import jason.statham.interpreter.expression.None
import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonPath
import jason.statham.model.JasonState
import jason.statham.model.JasonTags
import jason.statham.model.emptyState
import jason.statham.tools.extractValue
import jason.statham.tools.fromFragments
import jason.statham.tools.fromMap
import jason.statham.tools.nestAtPath
import jason.statham.tools.putNode
import jason.statham.tools.removeNode
import jason.statham.tools.replaceNode
import jason.statham.tools.selectNode
import jason.statham.tools.selectTags
import jason.statham.tools.wrapAny

internal class Context {

    private var trace: JasonTrace? = null

    private var printer: JasonPrinter? = null

    private var debugger: JasonDebugger? = null

    /**
     * Replaced whole by each changing operation; readable from outside, but only this class
     * assigns it.
     */
    var state: JasonState = emptyState()

        private set

    private var resources: Map<String, Any> = mapOf()

    /**
     * Filled by emitEvent and cleared on reset, so events never carry over between runs.
     */
    private val events = mutableListOf<JasonEvent>()

    /**
     * Keeps up to ten released buffers; Variables hands its key buffers back here.
     */
    private val charBufferPool = object : ObjectPool<CharBuffer>(10) {
        override fun create(): Any {
            return CharBuffer()
        }

        override fun reset(obj: Any?) {
            (obj as CharBuffer).clear()
        }
    }

    /**
     * Only two builders are kept; any further ones released are dropped.
     */
    private val stringBuilderPool = object : ObjectPool<StringBuilder>(2) {
        override fun create(): Any {
            return StringBuilder()
        }

        override fun reset(obj: Any?) {
            (obj as StringBuilder).clear()
        }
    }

    private val calculatorPool = object : ObjectPool<Calculator>(10) {
        override fun create(): Any {
            return Calculator()
        }

        override fun reset(obj: Any?) {
            (obj as Calculator).reset()
        }
    }

    private val listPool = object : ObjectPool<DirtyList<Any>>(10) {
        override fun create(): Any {
            return DirtyList<Any>()
        }

        override fun reset(obj: Any?) {
            (obj as DirtyList<*>).clear()
        }
    }

    /**
     * The cast holds because each pool is filled only by create and by its typed return method.
     */
    fun borrowList(): DirtyList<Any> {
        return listPool.acquire() as DirtyList<Any>
    }

    fun borrowCalculator(): Calculator {
        return calculatorPool.acquire() as Calculator
    }

    fun borrowCharBuffer(): CharBuffer {
        return charBufferPool.acquire() as CharBuffer
    }

    fun borrowStringBuilder(): StringBuilder {
        return stringBuilderPool.acquire() as StringBuilder
    }

    /**
     * Does nothing when no debugger is set; otherwise it passes the current state along with the
     * variables.
     */
    fun debug(name: String, variables: Map<String, Any>) {
        debugger?.debug(name, state, variables)
    }

    /**
     * Copies the node at from to to, together with its tags nested at the target path; the source
     * is left in place. When from selects nothing, the target is removed instead.
     */
    fun move(from: Any, to: Any) {
        System.nanoTime()
        if (from !is List<*>) {
            throw argumentError("Path should be list but actual value is " + from)
        }
        val fromPath = JasonPath.fromFragments(from)
        if (to !is List<*>) {
            throw argumentError("Path should be list but actual value is " + to)
        }
        val toPath = JasonPath.fromFragments(to)
        val select = state.selectNode(fromPath)
        if (select != null) {
            val selectTags = state.selectTags(fromPath)
            val toTags = JasonTags.nestAtPath(toPath, selectTags)
            state = replaceNode(state, toPath, select, toTags)
        } else {
            state = removeNode(state, toPath)
        }
        System.nanoTime()
    }

    fun remove(path: Any) {
        System.nanoTime()
        if (path !is List<*>) {
            throw argumentError("Path should be list but actual value is " + path)
        }
        val fixedPath = JasonPath.fromFragments(path)
        state = removeNode(state, fixedPath)
        System.nanoTime()
    }

    /**
     * Only the name is type-checked; data is stored as given.
     */
    fun emitEvent(name: Any, data: Any) {
        if (name !is String) {
            throw argumentError("Event name should be string but actual value is " + name)
        }
        events.add(JasonEvent(name, data))
    }

    /**
     * Returns a copy, so later emits do not change a list already handed out.
     */
    fun getEvents(): List<JasonEvent> {
        return events.toList()
    }

    /**
     * Compares the nodes the two paths select, not the paths themselves, so two paths that both
     * select nothing compare equal, since null == null.
     */
    fun pathsEqual(left: Any, right: Any): Boolean {
        // TODO: test:
        // path / path / true
        // path / null / false
        // path / other / false
        // null / null / true
        // null / other / false

        if (left !is List<*>) {
            throw argumentError("Path should be list but actual value is " + left)
        }
        // TODO: do not create a path
        val fixedLeft = JasonPath.fromFragments(left)

        if (right !is List<*>) {
            throw argumentError("Path should be list but actual value is " + right)
        }
        // TODO: do not create a path
        val fixedRight = JasonPath.fromFragments(right)

        val leftNode = state.selectNode(fixedLeft)
        val rightNode = state.selectNode(fixedRight)

        return leftNode == rightNode
    }

    /**
     * Gives None when nothing exists at the path, otherwise the plain value extracted from the
     * node.
     */
    fun select(path: Any): Any {
        System.nanoTime()
        if (path !is List<*>) {
            throw argumentError("Path should be list but actual value is " + path)
        }
        val fixedPath = JasonPath.fromFragments(path)
        val select = state.selectNode(fixedPath)

        val result = if (select == null) {
            None
        } else {
            select.extractValue()
        }

        return result
    }

    /**
     * Silently ignored when no printer is set.
     */
    fun print(message: Any) {
        printer?.print(message)
    }

    fun returnList(list: DirtyList<Any>) {
        listPool.release(list)
    }

    fun returnCalculator(calculator: Calculator) {
        calculatorPool.release(calculator)
    }

    fun returnCharBuffer(buffer: CharBuffer) {
        charBufferPool.release(buffer)
    }

    fun returnStringBuilder(stringBuilder: StringBuilder) {
        stringBuilderPool.release(stringBuilder)
    }

    /**
     * A missing resource gives None rather than null, matching what select returns for a missing
     * path.
     */
    fun getResource(name: Any): Any {
        if (name !is String) {
            throw argumentError("Resource name should be string but actual value is " + name)
        }
        return resources[name] ?: None
    }

    /**
     * Must run before each evaluation; the events list is cleared in place, so lists returned
     * earlier by getEvents, being copies, are unaffected.
     */
    fun reset(trace: JasonTrace?,
              printer: JasonPrinter?,
              debugger: JasonDebugger?,
              state: JasonState,
              resources: Map<String, Any>
    ) {
        this.printer = printer
        this.debugger = debugger
        this.state = state
        this.resources = resources
        this.events.clear()
    }

    /**
     * Wraps value as a node and stores it with its tags at path. A value that wraps to an object
     * with no entries removes the path instead of storing an empty object. tags must be a Map,
     * otherwise the cast throws ClassCastException.
     */
    fun set(path: Any, value: Any, tags: Any) {
        System.nanoTime()
        if (path !is List<*>) {
            throw argumentError("Path should be list but actual value is " + path)
        }
        val fixedPath = JasonPath.fromFragments(path)
        val node = JasonNode.wrapAny(value)
        if (node is JasonObject && node.entries.isEmpty()) {
            this.state = removeNode(this.state, fixedPath)
        } else {
            this.state = putNode(this.state, fixedPath, node, JasonTags.fromMap(
                    tags as Map<String, Any>
            ))
        }
        System.nanoTime()
    }

}
