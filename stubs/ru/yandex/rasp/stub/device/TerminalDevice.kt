// Stand-in for a phone's screen and touch, which can't be had here: driven from a terminal (or a piped
// script), it shows the screen's views (and the Compose screens' semantics), taps, long-presses and types
// into them, scrolls, presses back and saves screenshots.
package ru.yandex.rasp.stub.device

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import java.io.BufferedReader
import java.io.File
import java.io.PrintStream

/**
 * Reads one command a line from [input] until `quit` or its end:
 * - `show`: the visible views of the screen, one a line, indented by depth: the id's name, the class,
 *   the text (or hint, or content description) and marks (clickable, disabled, checked, selected);
 *   on a Compose screen its semantics nodes: the test tag, the role, the text and the same marks;
 * - `tap <id name or text>[ #n]`: taps the n-th (first) view with that id or text: a finger's touch on its
 *   middle (a Compose node is clicked through its semantics);
 * - `hold <id name or text>[ #n]`: long-presses it, or the nearest view holding it that takes a long press;
 * - `type <id name or hint> <text>`: puts the text into that field, as a keyboard would;
 * - `scroll [down|up|left|right] [id name or text]`: swipes the largest scrolling view of the top window
 *   (or the one holding that view) so that the views below (above, ...) come into sight;
 * - `back`: the back key;
 * - `shot <file.png>`: saves a screenshot;
 * - `wait [seconds]`: lets the app work (network, timers) for a while, 3 s unless given;
 * - `quit`.
 * After each command the screen is let settle through [screens].
 */
class TerminalDevice(
    private val screens: Screens,
    private val input: BufferedReader = System.`in`.bufferedReader(),
    private val output: PrintStream = System.out,
    private val interactive: Boolean = System.console() != null,
) {

    /** The phone's side: which activity is in front, and time for the app to run. */
    interface Screens {
        /** The activity in front, or null when the app has no screen left. */
        val current: Activity?

        /** Runs the app for about [seconds]: its queued work, frames, started and finished screens. */
        fun settle(seconds: Double = 1.0)

        /** A window of the phone's own over the app, such as a permission request. */
        fun systemDialog(): SystemDialog? = null

        /** Short messages (toasts) shown since the last call. */
        fun messages(): List<String> = emptyList()
    }

    /** A window of the system's: its text and its buttons, each with what pressing it does. */
    class SystemDialog(val text: String, val buttons: Map<String, () -> Unit>, val onBack: () -> Unit)

    /** A view, or one of the semantics nodes of a Compose [view]. */
    private class Shown(val view: View, val depth: Int, val node: SemanticsNode? = null)

    fun run() {
        screens.settle()
        report()
        while (true) {
            if (interactive) output.print("> ")
            output.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            if (!interactive) output.println("> $line")
            val command = line.substringBefore(' ')
            val argument = line.substringAfter(' ', "").trim()
            if (command == "quit") break
            try {
                when (command) {
                    "show" -> show()
                    "tap" -> tap(argument)
                    "hold" -> hold(argument)
                    "type" -> type(argument)
                    "scroll" -> scroll(argument)
                    "back" -> back()
                    "shot" -> shot(argument)
                    "wait" -> screens.settle(argument.toDoubleOrNull() ?: 3.0)
                    else -> output.println("commands: show, tap <id or text>[ #n], hold <id or text>[ #n], type <id> <text>, " +
                        "scroll [down|up|left|right] [id or text], back, shot <file.png>, wait [s], quit")
                }
            } catch (e: Exception) {
                output.println("! $command failed: $e")
            }
            if (command != "show") {
                screens.settle()
                report()
            }
        }
        output.flush()
    }

    private var lastScreen: Activity? = null

    /** Names the screen when it changed, and the messages that came up. */
    private fun report() {
        val activity = screens.current
        if (activity !== lastScreen) {
            output.println("[screen: ${activity?.javaClass?.simpleName ?: "none, the app has closed"}]")
            lastScreen = activity
        }
        screens.systemDialog()?.let { output.println("[system dialog: ${it.text}]") }
        screens.messages().forEach { output.println("[message: $it]") }
    }

    private fun show() {
        val activity = screens.current ?: return output.println("(no screen)")
        output.println("== ${activity.javaClass.simpleName}: ${activity.title}")
        screens.systemDialog()?.let { dialog ->
            output.println("-- system dialog")
            output.println("  ${dialog.text}")
            dialog.buttons.keys.forEach { output.println("  [$it] clickable") }
        }
        for (window in windows(activity).asReversed()) {
            if (window !== activity.window.decorView) output.println("-- window ${(window.layoutParams as? WindowManager.LayoutParams)?.title ?: ""}")
            for (shown in visibleViews(window)) {
                if (!worthShowing(shown)) continue
                output.println("  ".repeat(shown.depth + 1) + describe(shown))
            }
        }
    }

    /** The activity's window and, over it, its dialogs and popups, bottom first. */
    private fun windows(activity: Activity): List<View> {
        val decor = activity.window.decorView
        val roots = WindowManagerGlobal.getInstance().windowViews
        val tokens = mutableSetOf<Any?>((decor.layoutParams as? WindowManager.LayoutParams)?.token, decor.windowToken)
        val windows = mutableListOf(decor)
        for (root in roots) {
            if (root === decor || !root.isShown) continue
            val params = root.layoutParams as? WindowManager.LayoutParams ?: continue
            if (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) continue
            if (params.token != null && params.token in tokens) {
                windows += root
                tokens += root.windowToken
            }
        }
        return windows
    }

    /** The views of [root] a person sees, parents first, with their depth among the shown ones. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun visibleViews(root: View): List<Shown> {
        val views = mutableListOf<Shown>()
        fun walk(composeView: View, node: SemanticsNode, depth: Int) {
            val bounds = node.boundsInWindow
            if (node.config.contains(SemanticsProperties.InvisibleToUser) || bounds.width <= 0f || bounds.height <= 0f) return
            val shown = Shown(composeView, depth, node)
            views += shown
            val childDepth = if (worthShowing(shown)) depth + 1 else depth
            node.children.forEach { walk(composeView, it, childDepth) }
        }
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect())) return
            val shown = Shown(view, depth)
            views += shown
            val childDepth = if (worthShowing(shown)) depth + 1 else depth
            // a Compose view draws its screen itself: what it shows are its semantics nodes, placed as it
            // would draw them now (a sheet's offset changes with no layout pass on the view's side)
            if (view is ViewRootForTest) {
                view.measureAndLayoutForTest()
                walk(view, view.semanticsOwner.rootSemanticsNode, childDepth)
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) walk(view.getChildAt(i), childDepth)
            }
        }
        walk(root, 0)
        return views
    }

    /** Layout-only containers and nameless pictures say nothing to a person: their children stand in their place. */
    private fun worthShowing(shown: Shown): Boolean {
        val node = shown.node ?: return shown.view.id != View.NO_ID && idName(shown) != null || text(shown).isNotEmpty() ||
            shown.view.isClickable || shown.view is EditText
        return idName(shown) != null || text(shown).isNotEmpty() || node.config.contains(SemanticsActions.OnClick) ||
            node.config.contains(SemanticsActions.SetText)
    }

    private fun idName(shown: Shown): String? =
        if (shown.node != null) shown.node.config.getOrNull(SemanticsProperties.TestTag) else idName(shown.view)

    private fun idName(view: View): String? =
        // generated ids (View.generateViewId) name no resource
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null
        else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { null }

    private fun text(shown: Shown): String = if (shown.node != null) text(shown.node.config) else text(shown.view)

    private fun text(view: View): String = when {
        view is TextView && view.text.isNotEmpty() -> view.text.toString()
        view is TextView && !view.hint.isNullOrEmpty() -> "hint: ${view.hint}"
        !view.contentDescription.isNullOrEmpty() -> "desc: ${view.contentDescription}"
        else -> ""
    }

    private fun text(config: SemanticsConfiguration): String {
        val editable = config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
        val texts = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ")
        val descriptions = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString(" ")
        return when {
            editable.isNotEmpty() -> editable
            texts.isNotEmpty() && config.contains(SemanticsActions.SetText) -> "hint: $texts"
            texts.isNotEmpty() -> texts
            descriptions.isNotEmpty() -> "desc: $descriptions"
            else -> ""
        }
    }

    private fun describe(shown: Shown): String {
        val config = shown.node?.config ?: return describe(shown.view)
        return buildString {
            append(idName(shown) ?: "-")
            append(' ').append(config.getOrNull(SemanticsProperties.Role)?.toString() ?: "Composable")
            text(config).takeIf { it.isNotEmpty() }?.let { append(" \"").append(it.replace("\n", "\\n")).append('"') }
            if (config.contains(SemanticsActions.OnClick)) append(" clickable")
            if (config.contains(SemanticsProperties.Disabled)) append(" disabled")
            if (config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On) append(" checked")
            if (config.getOrNull(SemanticsProperties.Selected) == true) append(" selected")
            if (config.getOrNull(SemanticsProperties.Focused) == true) append(" focused")
        }
    }

    private fun describe(view: View): String = buildString {
        append(idName(view) ?: "-")
        append(' ').append(view.javaClass.simpleName)
        text(view).takeIf { it.isNotEmpty() }?.let { append(" \"").append(it.replace("\n", "\\n")).append('"') }
        if (view.isClickable) append(" clickable")
        if (!view.isEnabled) append(" disabled")
        if (view is Checkable && view.isChecked) append(" checked")
        if (view.isSelected) append(" selected")
        if (view.isFocused) append(" focused")
    }

    /** The views and Compose nodes matching [target] (an id's name or test tag, a text, a part of a text), topmost window first. */
    private fun find(shownTarget: String, editable: Boolean = false): List<Shown> {
        val target = shownTarget.removePrefix("hint: ").removePrefix("desc: ")
        val activity = screens.current ?: return emptyList()
        val views = windows(activity).asReversed().flatMap { visibleViews(it) }
            .filter { !editable || if (it.node != null) it.node.config.contains(SemanticsActions.SetText) else it.view is EditText }
        fun texts(shown: Shown): List<String> {
            val config = shown.node?.config ?: return listOfNotNull((shown.view as? TextView)?.text?.toString(),
                (shown.view as? TextView)?.hint?.toString(), shown.view.contentDescription?.toString())
            return config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
        return views.filter { idName(it) == target }.ifEmpty { views.filter { view -> texts(view).any { it == target } } }
            .ifEmpty { views.filter { view -> texts(view).any { it.contains(target, ignoreCase = true) } } }
    }

    /** The n-th (first) match of `<id name or text>[ #n]`, or null when there is nothing to [command]. */
    private fun pick(argument: String, command: String): Shown? {
        val numbered = Regex("(.*?)\\s+#(\\d+)").matchEntire(argument)
        val target = numbered?.groupValues?.get(1) ?: argument
        val index = numbered?.groupValues?.get(2)?.toInt()?.minus(1) ?: 0
        val found = find(target)
        val shown = found.getOrNull(index)
        if (shown == null) output.println("! nothing to $command: $argument (${found.size} found)")
        return shown
    }

    private fun tap(argument: String) {
        screens.systemDialog()?.let { dialog ->
            dialog.buttons.entries.firstOrNull { it.key.equals(argument, ignoreCase = true) }?.let { return it.value() }
        }
        val shown = pick(argument, "tap") ?: return
        if (shown.node != null) {
            // a Compose node is clicked through its semantics, as an accessibility service would
            val clickable = generateSequence(shown.node) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) }
            if (clickable != null) clickable.config[SemanticsActions.OnClick].action?.invoke() else touch(shown)
            return
        }
        // a finger on the view's middle: the touch goes to whatever lies there, the way the window hands it on
        touch(shown)
    }

    /** A long press on the view (or Compose node), or on the nearest one holding it that takes long presses. */
    private fun hold(argument: String) {
        val shown = pick(argument, "hold") ?: return
        if (shown.node != null) {
            val pressable = generateSequence(shown.node) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnLongClick) }
                ?: return output.println("! no long press on $argument")
            pressable.config[SemanticsActions.OnLongClick].action?.invoke()
            return
        }
        val pressable = generateSequence(shown.view) { it.parent as? View }.firstOrNull { it.isLongClickable }
            ?: return output.println("! no long press on $argument")
        pressable.performLongClick()
    }

    /** Where [shown] is in its window: the part of the view a person sees, or the Compose node's bounds. */
    private fun bounds(shown: Shown): Rect {
        val node = shown.node ?: return Rect().also { shown.view.getGlobalVisibleRect(it) }
        val bounds = node.boundsInWindow
        return Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
    }

    /** A finger's touch at the middle of the part of [shown] a person sees, through its window's dispatch. */
    private fun touch(shown: Shown) {
        val bounds = bounds(shown)
        val x = bounds.exactCenterX()
        val y = bounds.exactCenterY()
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0)
        val root = shown.view.rootView
        root.dispatchTouchEvent(down)
        root.dispatchTouchEvent(up)
        down.recycle()
        up.recycle()
    }

    /**
     * A finger's slow swipe over the largest view (or Compose node) of the top window that can scroll the way
     * asked, or over the one holding the view named, so that what lies that way comes into sight.
     */
    private fun scroll(argument: String) {
        val direction = argument.substringBefore(' ').ifEmpty { "down" }
        val (dx, dy) = when (direction) {
            "down" -> 0 to 1
            "up" -> 0 to -1
            "right" -> 1 to 0
            "left" -> -1 to 0
            else -> return output.println("! scroll down, up, left or right")
        }
        val activity = screens.current ?: return
        val target = argument.substringAfter(' ', "")
        val scrolling = if (target.isEmpty()) {
            visibleViews(windows(activity).last()).filter { canScroll(it, dx, dy) }
                .maxByOrNull { bounds(it).width() * bounds(it).height() }
        } else {
            val shown = pick(target, "scroll") ?: return
            val nodes = generateSequence(shown.node) { it.parent }.map { Shown(shown.view, 0, it) }
            val views = generateSequence(shown.view) { it.parent as? View }.map { Shown(it, 0) }
            (nodes + views).firstOrNull { canScroll(it, dx, dy) }
        } ?: return output.println("! nothing scrolls $direction")
        val bounds = bounds(scrolling)
        val fromX = bounds.exactCenterX() + dx * bounds.width() * 0.3f
        val fromY = bounds.exactCenterY() + dy * bounds.height() * 0.3f
        val time = SystemClock.uptimeMillis()
        val events = mutableListOf(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        for (step in 1..10) {
            val x = fromX - dx * bounds.width() * 0.06f * step
            val y = fromY - dy * bounds.height() * 0.06f * step
            events += MotionEvent.obtain(time, time + step * 20L, MotionEvent.ACTION_MOVE, x, y, 0)
        }
        // the finger rests before it lifts, so that the list stops where it was let go
        val last = events.last()
        events += MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_MOVE, last.x, last.y, 0)
        events += MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, last.x, last.y, 0)
        val root = scrolling.view.rootView
        fun seen() = visibleViews(root).map { describe(it) + bounds(it) }
        val before = seen()
        for (event in events) root.dispatchTouchEvent(event)
        events.forEach { it.recycle() }
        screens.settle()
        if (seen() == before) output.println("! nothing scrolls $direction")
    }

    /** Whether [shown] scrolls that way, or, for a Compose node or a nested list, scrolls along that axis. */
    private fun canScroll(shown: Shown, dx: Int, dy: Int): Boolean {
        val view = shown.view
        val config = shown.node?.config ?: return if (dx != 0) view.canScrollHorizontally(dx) else {
            // a list in a coordinator layout also moves what it is nested in (a collapsing bar), at its ends too
            view.canScrollVertically(dy) || view.isNestedScrollingEnabled &&
                (view is NestedScrollView || (view as? RecyclerView)?.layoutManager?.canScrollVertically() == true)
        }
        return config.contains(if (dx != 0) SemanticsProperties.HorizontalScrollAxisRange else SemanticsProperties.VerticalScrollAxisRange)
    }

    private fun type(argument: String) {
        val target = argument.substringBefore(' ')
        val text = argument.substringAfter(' ', "")
        val shown = find(target, editable = true).firstOrNull() ?: return output.println("! no field: $target")
        if (shown.node != null) {
            shown.node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
            return
        }
        val field = shown.view as EditText
        field.requestFocus()
        field.setText(text)
        field.setSelection(field.text.length)
    }

    private fun back() {
        screens.systemDialog()?.let { return it.onBack() }
        val activity = screens.current ?: return
        val top = windows(activity).last()
        if (top === activity.window.decorView) {
            @Suppress("DEPRECATION")
            activity.onBackPressed()
            return
        }
        val time = SystemClock.uptimeMillis()
        top.dispatchKeyEvent(KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))
        top.dispatchKeyEvent(KeyEvent(time, time, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0))
    }

    private fun shot(argument: String) {
        val activity = screens.current ?: return
        val file = File(argument.ifEmpty { "screen.png" })
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (window in windows(activity)) {
            val location = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        output.println("saved ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }
}
