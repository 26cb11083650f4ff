package ru.yandex.rasp

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.yandex.fintechsdk.stub.server.FintechServerStandIn
import com.yandex.passport.standin.PassportBackendStandIn
import com.yandex.payment.stub.server.PaymentServerStandIn
import java.util.Locale
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNotificationManager
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.api.ocr.OcrRetrofitProvider
import ru.yandex.rasp.selling.PaymentSdkModule
import ru.yandex.rasp.stub.device.ActivityStack
import ru.yandex.rasp.stub.device.TerminalDevice
import ru.yandex.rasp.stub.ocr.OcrServerStandIn
import ru.yandex.rasp.stub.server.DataSyncServerStandIn
import ru.yandex.rasp.stub.server.DriveServerStandIn
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.SupServerStandIn
import ru.yandex.rasp.stub.server.TrainOrdersServerStandIn
import ru.yandex.rasp.util.am.initPassportAt
import ru.yandex.rasp.util.preferences.Prefs

/**
 * The README's start command: runs [Program] under Robolectric in this JVM, so that the terminal
 * device reads this process's standard input.
 */
object Start {

    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Program::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * The app on a phone: `App` is created as in every Robolectric run (with the device stand-ins of
 * DeviceStandInsPlugin), every stand-in server a job of the app reaches serves on 127.0.0.1 with the
 * app's setting for it pointed at it, and the launcher's screen comes up under a [TerminalDevice].
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [FullScreenAllowed::class])
class Program {

    @Test
    fun run() {
        val application = RuntimeEnvironment.getApplication()
        val timetable = RaspServerStandIn().start(0).apply {
            trains = true
            troikaBanner = true
        }
        val signIn = PassportBackendStandIn().start()
        signIn.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        val billing = PaymentServerStandIn().start()
        timetable.paymentOpened = { token, price -> billing.setAmount(token, String.format(Locale.ROOT, "%.2f", price)) }
        val fintech = FintechServerStandIn().start()
        val dataSync = DataSyncServerStandIn(signIn::isClientTokenValid).start(0)
        val sup = SupServerStandIn().start(0)
        val drive = DriveServerStandIn().start(0)
        val ocr = OcrServerStandIn().start(0)
        val trainOrders = TrainOrdersServerStandIn().start(0)

        // the debug menu's test-server switch, which goes with the hosts below: the selling host is not the
        // production one, so the payment and fintech SDKs take the testing environment, and the app signs in there too
        Prefs.isTestEnvironmentEnabled = true
        StandInNetwork.connect(timetable)
        val component = App.from(application).applicationComponent
        component.defaultSellingHostProvider.setCurrentHost(timetable.url)
        component.defaultS3ApiHostProvider.setCurrentHost(timetable.url)
        Prefs.setInfoCenterHost(timetable.url)
        initPassportAt(application, signIn.baseUrl)
        DebugPrefs(application, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        application.getSharedPreferences("finsdk_shared_prefs", Context.MODE_PRIVATE).edit()
            .putString("finsdk_custom_frontback_url", fintech.url).commit()
        Prefs.setCurrentDataSyncHost(dataSync.url)
        component.defaultSupHostProvider.setCurrentHost(sup.url)
        Prefs.setCurrentDriveHost(drive.url)
        DebugPrefs(application, OcrRetrofitProvider.HOST_KEY).setPreferredHost(ocr.url)
        component.suburbanAppHostProvider.setCurrentHost(trainOrders.url)
        // the person has let the app ring at exact times, and show its reminders full-screen, in the system settings
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        println("timetable stand-in (timetables, selling, storage, info center) at ${timetable.url}")
        println("sign-in stand-in at ${signIn.baseUrl} (ivan.petrov / secret)")
        println("payment stand-in at ${billing.url}, fintech stand-in at ${fintech.url}")
        println("sync stand-in at ${dataSync.url}, push tags stand-in at ${sup.url}, car-sharing stand-in at ${drive.url}")
        println("card recognition stand-in at ${ocr.url}, train orders stand-in at ${trainOrders.url}")

        val screens = ActivityStack()
        screens.launch(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        TerminalDevice(screens).run()
        listOf(trainOrders, ocr, drive, sup, dataSync, fintech, billing, timetable).forEach { it.shutdown() }
        signIn.stop()
    }
}

/** The phone's notifications, with the app let show its reminders full-screen (the system settings' switch). */
@Implements(NotificationManager::class)
class FullScreenAllowed : ShadowNotificationManager() {

    @Implementation(minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun canUseFullScreenIntent(): Boolean = true
}
