// Stand-in for a phone's screen and touch, which can't be had here: driven from a terminal (or a piped
// script), it shows the screen's views, taps and types into them, presses back and saves screenshots.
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
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import java.io.BufferedReader
import java.io.File
import java.io.PrintStream

/**
 * Reads one command a line from [input] until `quit` or its end:
 * - `show`: the visible views of the screen, one a line, indented by depth: the id's name, the class,
 *   the text (or hint, or content description) and marks (clickable, disabled, checked, selected);
 * - `tap <id name or text>[ #n]`: taps the n-th (first) view with that id or text: clicks it or the
 *   nearest clickable view holding it, else touches its middle;
 * - `type <id name or hint> <text>`: puts the text into that field, as a keyboard would;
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

    private class Shown(val view: View, val depth: Int)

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
                    "type" -> type(argument)
                    "back" -> back()
                    "shot" -> shot(argument)
                    "wait" -> screens.settle(argument.toDoubleOrNull() ?: 3.0)
                    else -> output.println("commands: show, tap <id or text>[ #n], type <id> <text>, back, shot <file.png>, wait [s], quit")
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
                if (!worthShowing(shown.view)) continue
                output.println("  ".repeat(shown.depth + 1) + describe(shown.view))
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
    private fun visibleViews(root: View): List<Shown> {
        val views = mutableListOf<Shown>()
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect())) return
            views += Shown(view, depth)
            if (view is ViewGroup) {
                val childDepth = if (worthShowing(view)) depth + 1 else depth
                for (i in 0 until view.childCount) walk(view.getChildAt(i), childDepth)
            }
        }
        walk(root, 0)
        return views
    }

    /** Layout-only containers and nameless pictures say nothing to a person: their children stand in their place. */
    private fun worthShowing(view: View): Boolean =
        view.id != View.NO_ID && idName(view) != null || text(view).isNotEmpty() || view.isClickable || view is EditText

    private fun idName(view: View): String? =
        // generated ids (View.generateViewId) name no resource
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null
        else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { null }

    private fun text(view: View): String = when {
        view is TextView && view.text.isNotEmpty() -> view.text.toString()
        view is TextView && !view.hint.isNullOrEmpty() -> "hint: ${view.hint}"
        !view.contentDescription.isNullOrEmpty() -> "desc: ${view.contentDescription}"
        else -> ""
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

    /** The views matching [target] (an id's name, a text, a part of a text), topmost window first. */
    private fun find(shownTarget: String, editable: Boolean = false): List<View> {
        val target = shownTarget.removePrefix("hint: ").removePrefix("desc: ")
        val activity = screens.current ?: return emptyList()
        val views = windows(activity).asReversed().flatMap { visibleViews(it) }.map { it.view }
            .filter { !editable || it is EditText }
        fun texts(view: View) = listOfNotNull((view as? TextView)?.text?.toString(), (view as? TextView)?.hint?.toString(), view.contentDescription?.toString())
        return views.filter { idName(it) == target }.ifEmpty { views.filter { view -> texts(view).any { it == target } } }
            .ifEmpty { views.filter { view -> texts(view).any { it.contains(target, ignoreCase = true) } } }
    }

    private fun tap(argument: String) {
        val numbered = Regex("(.*?)\\s+#(\\d+)").matchEntire(argument)
        val target = numbered?.groupValues?.get(1) ?: argument
        val index = numbered?.groupValues?.get(2)?.toInt()?.minus(1) ?: 0
        screens.systemDialog()?.let { dialog ->
            dialog.buttons.entries.firstOrNull { it.key.equals(target, ignoreCase = true) }?.let { return it.value() }
        }
        val found = find(target)
        val view = found.getOrNull(index) ?: return output.println("! nothing to tap: $argument (${found.size} found)")
        var clickable: View? = view
        while (clickable != null && !clickable.isClickable) {
            // a row of a list (a spinner's dropdown) is tapped through its list
            val list = clickable.parent as? AdapterView<*>
            if (list != null) {
                val position = list.getPositionForView(clickable)
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position))
                return
            }
            clickable = clickable.parent as? View
        }
        if (clickable != null) clickable.performClick() else touch(view)
    }

    /** A finger's touch at the middle of [view], for views that follow touches rather than clicks. */
    private fun touch(view: View) {
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        val x = location[0] + view.width / 2f
        val y = location[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0)
        val root = view.rootView
        root.dispatchTouchEvent(down)
        root.dispatchTouchEvent(up)
        down.recycle()
        up.recycle()
    }

    private fun type(argument: String) {
        val target = argument.substringBefore(' ')
        val text = argument.substringAfter(' ', "")
        val field = find(target, editable = true).firstOrNull() as? EditText
            ?: return output.println("! no field: $target")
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
