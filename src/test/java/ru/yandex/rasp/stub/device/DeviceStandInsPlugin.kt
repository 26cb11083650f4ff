package ru.yandex.rasp.stub.device

import androidx.lifecycle.LifecycleDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.TestEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.util.inject.Injector
import ru.yandex.rasp.BuildConfig
import ru.yandex.rasp.data.DaoProvider
import java.lang.reflect.Modifier
import ru.yandex.rasp.util.preferences.Prefs
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Puts the device pieces a real phone has from its start in place before Robolectric creates the
 * app: the Android Keystore, the app's install record (installed by hand, so no store), and the
 * manifest's content providers started before Application.onCreate (androidx.startup's provider
 * initialises WorkManager and the process lifecycle there), which Robolectric does only when asked.
 * Each test starts the app in a fresh process: the process-wide holders the app fills once per
 * process are emptied first, as Robolectric keeps classes loaded from one test to the next.
 */
class DeviceStandInsPlugin(private val injector: Injector) : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        // a phone of the app's region keeps Moscow time, the zone the timetable server's days are in
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
        startFreshProcess()
        AndroidKeyStoreStandIn.install()
        ShadowPackageManager().setInstallSourceInfo(BuildConfig.APPLICATION_ID, null, null)
        (injector.getInstance(TestEnvironment::class.java) as? AndroidTestEnvironment)?.setInstallContentProviders(true)
    }

    private fun startFreshProcess() {
        // the database and every DAO cached on it, or the last app's favourites stay in use
        for (field in DaoProvider::class.java.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }) {
            field.apply { isAccessible = true }.set(DaoProvider.getInstance(), null)
        }
        for (holder in listOf(Prefs, Prefs.Encrypted)) {
            holder::class.java.getDeclaredField("sharedPreferences").apply { isAccessible = true }.set(holder, null)
        }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // the process lifecycle starts anew, without the observers the last app added to it
        val processOwner = ProcessLifecycleOwner.get()
        val processState = listOf(
            "startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
            "handler" to null, "registry" to LifecycleRegistry(processOwner),
        )
        for ((name, value) in processState) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(processOwner, value)
        }
        (LifecycleDispatcher::class.java.getDeclaredField("initialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }
}
