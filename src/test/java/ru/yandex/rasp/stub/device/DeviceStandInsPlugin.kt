package ru.yandex.rasp.stub.device

import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.TestEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.util.inject.Injector
import ru.yandex.rasp.BuildConfig

/**
 * Puts the device pieces a real phone has from its start in place before Robolectric creates the
 * app: the Android Keystore, the app's install record (installed by hand, so no store), and the
 * manifest's content providers started before Application.onCreate (androidx.startup's provider
 * initialises WorkManager and the process lifecycle there), which Robolectric does only when asked.
 */
class DeviceStandInsPlugin(private val injector: Injector) : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        AndroidKeyStoreStandIn.install()
        ShadowPackageManager().setInstallSourceInfo(BuildConfig.APPLICATION_ID, null, null)
        (injector.getInstance(TestEnvironment::class.java) as? AndroidTestEnvironment)?.setInstallContentProviders(true)
    }
}
