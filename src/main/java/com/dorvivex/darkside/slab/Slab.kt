package com.dorvivex.darkside.slab

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import com.dorvivex.darkside.cookies.findActivity
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * A piece of screen: builds its [view] once and lives while that view is attached to a window,
 * driven by a [SlabController]: created ([onAttach]) on attach, started and resumed with its host,
 * destroyed ([onDetach]) on detach. Coroutines launched in the slab are cancelled on detach.
 */
abstract class Slab : CoroutineScope, ActivityResultCaller, SlabLifecycle {

    private val job = SupervisorJob()

    /**
     * Launchers registered through this slab, by key: released on destroy and registered again under
     * the same key on create, until their own unregister() drops them.
     */
    private val resultRegistrations = mutableMapOf<String, (ActivityResultRegistry) -> ActivityResultLauncher<*>>()
    private val resultLaunchers = mutableMapOf<String, ActivityResultLauncher<*>>()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main.immediate + job

    var isAttached: Boolean = false
        private set

    var isStarted: Boolean = false
        private set

    var isResumed: Boolean = false
        private set

    /**
     * True to create the slab on the main thread's next turn after its view is attached.
     */
    protected open val delayAttach: Boolean get() = false

    val view: View by lazy {
        createView().also { it.addOnAttachStateChangeListener(SlabController(this, delayAttach)) }
    }

    protected abstract fun createView(): View

    @Suppress("UNCHECKED_CAST")
    @JvmName("getTypedView")
    fun <V : View> getView(): V = view as V

    /**
     * What this slab hands on when its slot is switched to another slab.
     */
    open fun content(): Any = Unit

    open fun onAttach() {}

    open fun onDetach() {}

    override fun onCreate() {
        isAttached = true
        if (resultRegistrations.isNotEmpty()) {
            val registry = registry()
            resultRegistrations.forEach { (key, register) -> resultLaunchers[key] = register(registry) }
        }
        onAttach()
    }

    override fun onDestroy() {
        job.cancelChildren()
        onDetach()
        resultLaunchers.values.forEach { it.unregister() }
        resultLaunchers.clear()
        isAttached = false
    }

    override fun onConfigurationChanged(newConfiguration: Configuration?) {}

    override fun onStart() {
        isStarted = true
    }

    override fun onStop() {
        isStarted = false
    }

    override fun onResume() {
        isResumed = true
    }

    override fun onPause() {
        isResumed = false
    }

    /**
     * Puts [slab]'s view where this slab's view stands and gives the slot that now holds it.
     */
    internal fun replaceWith(slab: Slab): Slot {
        val parent = view.parent as ViewGroup
        val index = parent.indexOfChild(view)
        val params = view.layoutParams
        parent.removeViewAt(index)
        val next = slab.view
        (next.parent as? ViewGroup)?.removeView(next)
        parent.addView(next, index, params)
        return SlabAsSlot(slab, next)
    }

    /**
     * The slot this slab's (parented) view stands in.
     */
    internal fun asSlot(): Slot = SlabAsSlot(this, view)

    private fun registry(): ActivityResultRegistry {
        val activity = view.context.findActivity() as? ComponentActivity
        return checkNotNull(activity) { "$this is not in a ComponentActivity" }.activityResultRegistry
    }

    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> {
        val key = UUID.randomUUID().toString()
        val register = { registry: ActivityResultRegistry -> registry.register(key, contract, callback) }
        resultRegistrations[key] = register
        val launcher = register(registry())
        resultLaunchers[key] = launcher
        return object : ActivityResultLauncher<I>() {
            override val contract: ActivityResultContract<I, *> get() = launcher.contract

            override fun launch(input: I, options: ActivityOptionsCompat?) = launcher.launch(input, options)

            override fun unregister() {
                resultRegistrations.remove(key)
                resultLaunchers.remove(key)
                launcher.unregister()
            }
        }
    }

    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> = registry.register(UUID.randomUUID().toString(), contract, callback)
}
