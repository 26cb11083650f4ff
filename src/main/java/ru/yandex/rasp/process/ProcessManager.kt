package ru.yandex.rasp.process

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import ru.yandex.rasp.util.NfcHelper

/**
 * Tracks the app's activities: which one is on screen, and which are alive. While an activity is
 * on screen the NFC reader mode keeps the system from handing card taps to other apps.
 */
class ProcessManager(
    context: Context,
    private val bus: ProcessBus,
    private val nfcHelper: NfcHelper
) : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<WeakReference<Activity>>()

    @Volatile
    private var currentActivity: WeakReference<Activity>? = null

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
        // The process lifecycle may be observed only from the main thread.
        val addObserver = Runnable {
            ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver(bus))
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addObserver.run()
        } else {
            Handler(Looper.getMainLooper()).post(addObserver)
        }
    }

    /**
     * The resumed activity, or null while none is on screen.
     */
    fun getCurrentActivity(): Activity? {
        return currentActivity?.get()
    }

    /**
     * The most recently created live activity of the given type, or null.
     */
    @Synchronized
    fun <T : Any> findActivityMatching(activityClass: KClass<T>): T? {
        for (reference in activities.asReversed()) {
            val activity = reference.get()
            if (activity != null && !activity.isFinishing && activityClass.isInstance(activity)) {
                @Suppress("UNCHECKED_CAST")
                return activity as T
            }
        }
        return null
    }

    @Synchronized
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        nfcHelper.disableNfc(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        nfcHelper.enableNfc(activity)
        if (currentActivity?.get() === activity) {
            currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    @Synchronized
    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }
}
