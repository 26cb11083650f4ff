/*
 * Drives the slab's hooks from view attachment and the host lifecycle. Reading rootView builds the
 * view once and registers an attach-state listener that calls attach and detach. Attach runs the
 * setup hooks and then follows the host through an observer that turns start and stop into onShow
 * and onHide; detach undoes these steps. Activity result launchers made through the slab are kept
 * by key, so attach can register them again after a detach released them.
 */
package com.evraro.slab

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * A piece of screen: builds its [rootView] once and lives while that view is attached to a window.
 *
 * Attached: [setUp] and [onAttach]; shown while the host is started ([onShow], [onHide]);
 * detached: [onDetach] and [tearDown]. Coroutines launched in the slab are cancelled on detach.
 */
abstract class Slab : CoroutineScope, ActivityResultCaller, SlabLifecycle {

    /**
     * A SupervisorJob keeps one failing coroutine from cancelling the others, and only its
     * children are cancelled on detach, so the scope still works after the slab is attached again.
     */
    private val job = SupervisorJob()

    /**
     * Main.immediate runs a launched block at once when the caller is already on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main.immediate + job

    private var attached = false
    /**
     * created survives detach, so onCreate runs only on the first attach while setUp runs on each
     * one.
     */
    private var created = false
    private var shown = false
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Launchers registered through this slab, by key: released on detach and registered again under
     * the same key on attach, until their own unregister() drops them.
     */
    private val resultRegistrations = mutableMapOf<String, (ActivityResultRegistry) -> ActivityResultLauncher<*>>()
    private val resultLaunchers = mutableMapOf<String, ActivityResultLauncher<*>>()

    /**
     * When this observer is added to a lifecycle that is already started, the lifecycle replays
     * those events at once, so attaching to a visible host shows the slab right away.
     */
    private val hostObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    /**
     * The view of this slab, built on first read.
     */
    val rootView: View by lazy {
        createView().also { view ->
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = attach(v)

                override fun onViewDetachedFromWindow(v: View) = detach()
            })
            // A view that is already in a window when it is first read gets no attach callback for
            // that, so attach is called here directly.
            if (view.isAttachedToWindow) {
                attach(view)
            }
        }
    }

    protected abstract fun createView(): View

    /**
     * What this slab hands on when its slot is moved to another slab.
     */
    open fun argument(): Any? = null

    fun isAttached(): Boolean = attached

    fun isShown(): Boolean = shown

    /**
     * Runs once, before the first [setUp]; [savedState] is null as nothing is restored here.
     */
    open fun onCreate(savedState: Bundle?) {}

    open fun setUp() {}

    open fun tearDown() {}

    override fun onAttach() {}

    override fun onDetach() {}

    open fun onShow() {}

    open fun onHide() {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onStart() {
        if (!shown) {
            shown = true
            onShow()
        }
    }

    override fun onStop() {
        if (shown) {
            shown = false
            onHide()
        }
    }

    override fun onResume() {}

    override fun onPause() {}

    private fun attach(view: View) {
        if (attached) return
        attached = true
        if (!created) {
            created = true
            onCreate(null)
        }
        // Each stored registration runs again under its own key, replacing the launcher kept for
        // that key.
        if (resultRegistrations.isNotEmpty()) {
            val registry = registry()
            resultRegistrations.forEach { (key, register) -> resultLaunchers[key] = register(registry) }
        }
        setUp()
        onAttach()
        // A view-tree owner is preferred over the activity; with neither, the slab counts as
        // started and is shown at once.
        val owner = view.findViewTreeLifecycleOwner() ?: view.context.findActivity() as? LifecycleOwner
        lifecycleOwner = owner
        if (owner == null) {
            onStart()
        } else {
            owner.lifecycle.addObserver(hostObserver)
        }
    }

    private fun detach() {
        if (!attached) return
        // The observer is removed first so no late host event can show the slab again during
        // teardown; onStop then hides it if it was shown.
        lifecycleOwner?.lifecycle?.removeObserver(hostObserver)
        lifecycleOwner = null
        onStop()
        attached = false
        job.cancelChildren()
        onDetach()
        tearDown()
        // Launchers are unregistered but their registrations stay, which lets the next attach
        // restore them.
        resultLaunchers.values.forEach { it.unregister() }
        resultLaunchers.clear()
    }

    /**
     * Puts [toSlab]'s view where this slab's view stands and gives the slot that now holds it.
     */
    fun transferSlot(toSlab: Slab): Slot {
        // rootView must sit in a ViewGroup, or this cast fails.
        val parent = rootView.parent as ViewGroup
        val index = parent.indexOfChild(rootView)
        val params = rootView.layoutParams
        // Removing this view runs this slab's detach when the parent is in a window; adding the
        // next view runs toSlab's attach in the same way.
        parent.removeViewAt(index)
        val next = toSlab.rootView
        (next.parent as? ViewGroup)?.removeView(next)
        // next is first taken out of any old parent, since a view that has a parent cannot be
        // added; the old index and layout params keep its place, so a view second of three stays
        // second.
        parent.addView(next, index, params)
        return SlabAsSlot(toSlab, next)
    }

    /**
     * The slot this slab's (parented) view stands in.
     */
    fun asSlot(): Slot = SlabAsSlot(this, rootView)

    private fun registry(): ActivityResultRegistry {
        val activity = rootView.context.findActivity() as? ComponentActivity
        return checkNotNull(activity) { "$this is not in a ComponentActivity" }.activityResultRegistry
    }

    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> {
        // A random key keeps each launcher's entry apart; calling registry() builds rootView if it
        // is not built yet.
        val key = UUID.randomUUID().toString()
        val register = { registry: ActivityResultRegistry -> registry.register(key, contract, callback) }
        resultRegistrations[key] = register
        val launcher = register(registry())
        resultLaunchers[key] = launcher
        return object : ActivityResultLauncher<I>() {
            override val contract: ActivityResultContract<I, *> get() = launcher.contract

            override fun launch(input: I, options: ActivityOptionsCompat?) = launcher.launch(input, options)

            /**
             * Dropping the key from both maps stops attach from registering this launcher again.
             */
            override fun unregister() {
                resultRegistrations.remove(key)
                resultLaunchers.remove(key)
                launcher.unregister()
            }
        }
    }

    /**
     * This overload registers straight into the given registry and keeps nothing, so its launcher
     * is neither released on detach nor restored on attach.
     */
    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> = registry.register(UUID.randomUUID().toString(), contract, callback)

    private companion object {
        // Walks the chain of ContextWrapper base contexts until one is an Activity, and gives null
        // when the chain ends without one.
        fun Context.findActivity(): Activity? {
            var context: Context? = this
            while (context is ContextWrapper) {
                if (context is Activity) return context
                context = context.baseContext
            }
            return null
        }
    }
}
