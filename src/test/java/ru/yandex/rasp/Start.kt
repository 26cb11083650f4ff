package ru.yandex.rasp

import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.api.PassportUrlOverride
import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.standin.PassportBackendStandIn
import java.util.Locale
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.yandex.rasp.stub.device.ActivityStack
import ru.yandex.rasp.stub.device.TerminalDevice
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork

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
 * DeviceStandInsPlugin), the timetable and sign-in stand-ins serve on 127.0.0.1 with the app pointed
 * at them, and the launcher's screen comes up under a [TerminalDevice].
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Program {

    @Test
    fun run() {
        val application = RuntimeEnvironment.getApplication()
        val timetable = RaspServerStandIn().start(0)
        val signIn = PassportBackendStandIn().start()
        signIn.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        StandInNetwork.connect(timetable)
        // App.initPassport runs in the ":passport" process only; this is its call, pointed at the stand-in
        val builder = PassportProperties.Builder.create()
            .setEnvironment(Passport.ENVIRONMENT_PRIMARY, PassportCredentials.create("client-id", "client-secret"))
            .setEnvironment(Passport.ENVIRONMENT_SECONDARY, PassportCredentials.create("test-client-id", "test-client-secret"))
            .setLocale(Locale("ru"))
        (builder as Properties.Builder).urlOverride = object : PassportUrlOverride {
            override val urls = mapOf(PassportUrlType.BACKEND to signIn.baseUrl)
        }
        Passport.initialize(application, builder.build())
        println("timetable stand-in at ${timetable.url}, sign-in stand-in at ${signIn.baseUrl} (ivan.petrov / secret)")

        val screens = ActivityStack()
        screens.launch(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        TerminalDevice(screens).run()
        signIn.stop()
        timetable.shutdown()
    }
}
